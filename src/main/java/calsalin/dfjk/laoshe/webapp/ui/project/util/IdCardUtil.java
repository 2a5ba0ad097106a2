/*
 * Reads gender and age from an ID number by fixed character positions. Both methods catch every
 * failure and return their defaults, an empty string and 0, for short or malformed input.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ID card related utility
 */

public class IdCardUtil {

    /**
     * 根据身份证号获取性别
     * @param idCard 身份证号
     * @return 男/女
     */
    public static String getGender(String idCard){
        String gender="";
        try{
            //获取身份证性别
            try {
                // The character at index 16 decides the result: odd gives 男 and even gives 女, so a
                // 7 there yields 男.
                int num = Integer.parseInt(idCard.substring(16).substring(0, 1));
                gender = (num % 2 == 0) ? "女" : "男";
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }catch(Throwable e){}
        return gender;
    }

    /**
     * 根据身份证号获取年龄
     * @param idCard 身份证号
     * @return 年龄
     */
    public static int getAge(String idCard){
        int age=0;
        try{
            //获取出生年月
            String year = idCard.substring(6).substring(0,4);//得到年份
            String monthDay = idCard.substring(10).substring(0,4);//得到月日
            Date date=new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String now_year=formatter.format(date).substring(0,4);
            String now_month=formatter.format(date).substring(5,7)+formatter.format(date).substring(8,10);
            try {
                // Month and day are compared as four-digit numbers: a birth 0315 against today's
                // 0314 gives 315 > 314, so one year is subtracted because the birthday has not
                // come yet.
                age  = (Integer.parseInt(monthDay) <= Integer.parseInt(now_month))?(Integer.parseInt(now_year)-Integer.parseInt(year)):(Integer.parseInt(now_year)-Integer.parseInt(year)-1);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }catch(Throwable e){}
        return age;
    }
}
