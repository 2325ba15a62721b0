/*
 * Holds one Counter row as getData and getDataCounter read it: id, content, date as time, id_u,
 * and remove as delete. The constructor leaves first at 0 and reseted as an empty list.
 */
package com.minetia.GlobalFunction;

import java.util.ArrayList;

public class MyMap {

    int id;
    long time;
    String content;
    long first;
    ArrayList<Long> reseted = new ArrayList<>();
    int id_u;
    int delete;


    public MyMap(int idFrom, String contentFrom, long timeFrom, int id_uFrom, int deleteFrom) {

        this.time = timeFrom;
        this.content = contentFrom;
        this.id = idFrom;
        this.id_u = id_uFrom;
        this.delete = deleteFrom;

    }

    public String getContent(){
        return content;
    }

    public int getId() {
        return id;
    }

    public long getTime(){
        return time;
    }

    public ArrayList<Long> getReseted() {
        return reseted;
    }

    public Long getFirst() {
        return first;
    }

    public int getId_u() {
        return id_u;
    }

    public int getDelete() {
        return delete;
    }
}
