/*
 * Serializable record of one training session, with every value, including times, speeds and
 * calories, held as a String.
 */
package com.lanlerex.ai.business.interact.model;

import java.io.Serializable;

public class TrainingRecord implements Serializable {
    public String sportsStartTime;//训练开始时间
    
    public String sportsEndTime;// 训练结束时间
    
    /**
     * The only field with a default value; all the others start as null.
     */
    public String durationTime = "0";// 训练时间
    
    public String speed;// 平均速度
    
    public String result;//数值
    
    public String videoPath;//短视频地址
    public String videoCoverPath;
    public String localVideoPath;//短视频本地地址
    public String localVideoCoverPath;
    
    public String maxSpeed;// 最大速度
    
    public String localVideoTime;// 视频时间
    
    public String kcal;

    /**
     * Lists all twelve fields in declaration order with each value in single quotes, so an unset
     * field prints as, for example, speed='null'.
     */
    @Override
    public String toString() {
        return "TrainingRecord{" +
                "sportsStartTime='" + sportsStartTime + '\'' +
                ", sportsEndTime='" + sportsEndTime + '\'' +
                ", durationTime='" + durationTime + '\'' +
                ", speed='" + speed + '\'' +
                ", result='" + result + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", videoCoverPath='" + videoCoverPath + '\'' +
                ", localVideoPath='" + localVideoPath + '\'' +
                ", localVideoCoverPath='" + localVideoCoverPath + '\'' +
                ", maxSpeed='" + maxSpeed + '\'' +
                ", localVideoTime='" + localVideoTime + '\'' +
                ", kcal='" + kcal + '\'' +
                '}';
    }
}
