/*
 * Database row for one received device alarm, stored through the ORMLite annotations;
 * notificationId has no annotation, so it lives only in memory and is not kept in the table.
 * Sorting a list of these puts the newest display time first.
 */
package com.zaldefen.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @Description : 推送消息model
 */

@DatabaseTable(tableName = "PushMessage")
public class PushMessage implements Serializable, Comparable<PushMessage> {

    /**
     * generatedId lets the database assign the key on insert, so a new message can leave id at 0.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public int id;//推送消息唯一id

    @DatabaseField(columnName = "uid")
    public String uid;//推送消息来源设备uid

    @DatabaseField(columnName = "detail")
    public String detail;//设备iot型号设备名称

    @DatabaseField(columnName = "name")
    public String name;//设备别名

    @DatabaseField(columnName = "url")
    public String url;//推送消息url

    @DatabaseField(columnName = "alarmType")
    public int alarmType;//推送消息类型

    /**
     * The receiver fills this in milliseconds, converting a seconds value by multiplying by 1000
     * or using the current clock.
     */
    @DatabaseField(columnName = "tsDisplay")
    public long tsDisplay;//通知推送出来的时间戳

    @DatabaseField(columnName = "tsArrived")
    public long tsArrived;//消息到达本地的时间戳

    @DatabaseField(columnName = "isRead")
    public boolean isRead;//消息是否已经被阅读

    @DatabaseField(columnName = "humitureValue")
    public double humitureValue;//温度值

    @DatabaseField(columnName = "subId")
    public String subId; //多通道iot设备的子id

    //不需要存储数据库,无需添加注解
    public int notificationId;

    @DatabaseField(columnName = "channel")
    public int channel;  //多通道设备的通道号

    /**
     * Orders by tsDisplay descending: with this=2000 and another=1000 the difference is 1000 > 0,
     * so -1 is returned and this sorts first; equal times give 0.
     */
    @Override
    public int compareTo(PushMessage another) {
        long time = this.tsDisplay - another.tsDisplay;
        if (time < 0) {
            return 1;
        } else if (time > 0) {
            return -1;
        }

        return 0;
    }

    @Override
    public String toString() {
        // Includes notificationId, so the logged text can show a value that the database row does
        // not hold.
        return "PushMessage{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", detail='" + detail + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", alarmType=" + alarmType +
                ", tsDisplay=" + tsDisplay +
                ", tsArrived=" + tsArrived +
                ", isRead=" + isRead +
                ", humitureValue=" + humitureValue +
                ", notificationId=" + notificationId +
                ", channel=" + channel +
                ", subId=" + subId +
                '}';
    }
}
