/*
 * A recursive node of statistics: each StatisBean carries its own text values and may hold child
 * nodes of the same type in dataList, so one root object can describe a whole tree. Nothing here
 * builds or checks the tree.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

/**
 * One row of a statistics tree; dataList holds the rows under it. imgUrl is a local drawable id.
 */
public class StatisBean {
    private String name;
    /**
     * value and unit are separate text, so "12" and "%" are joined for display and value must be
     * parsed before arithmetic.
     */
    private String value;
    private String unit;
    private String url;
    private String id;
    private String classId;
    private String roleType;
    private String type;
    /**
     * Primitive ints, so both read 0 until set and an unset value cannot be told from a real zero.
     */
    private int automaticValue;
    private int manualValue;
    /**
     * An int resource id despite its name; 0 is never a valid resource id, so an unset field
     * refers to no drawable.
     */
    private int imgUrl;
    /**
     * Null or empty at a leaf, so a walk over the tree must stop on both.
     */
    private List<StatisBean> dataList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAutomaticValue() {
        return automaticValue;
    }

    public void setAutomaticValue(int automaticValue) {
        this.automaticValue = automaticValue;
    }

    public int getManualValue() {
        return manualValue;
    }

    public void setManualValue(int manualValue) {
        this.manualValue = manualValue;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(int imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<StatisBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<StatisBean> dataList) {
        this.dataList = dataList;
    }
}
