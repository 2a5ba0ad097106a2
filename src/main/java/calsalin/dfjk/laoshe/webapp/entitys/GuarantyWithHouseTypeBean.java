/*
 * Groups two lists of Code entries with an org.json JSONArray, each stored and returned by
 * reference through plain accessors with no copying or checks. All three fields are null until
 * set.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import com.fenbelix.sdk.widget.spinner.Code;

import java.util.List;

import org.json.JSONArray;

public class GuarantyWithHouseTypeBean {
    private List<Code> houseTypeOne;
    private List<Code> houseTypeTwo;
    private JSONArray type;

    public JSONArray getType() {
        return type;
    }

    public void setType(JSONArray type) {
        this.type = type;
    }

    public List<Code> getHouseTypeOne() {
        return houseTypeOne;
    }

    public void setHouseTypeOne(List<Code> houseTypeOne) {
        this.houseTypeOne = houseTypeOne;
    }

    public List<Code> getHouseTypeTwo() {
        return houseTypeTwo;
    }

    public void setHouseTypeTwo(List<Code> houseTypeTwo) {
        this.houseTypeTwo = houseTypeTwo;
    }
}
