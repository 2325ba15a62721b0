/*
 * Holds one First or Reseted row as getFirst and getReseted read it: item id, date, id_u, and the
 * remove flag kept as delete.
 */
package com.minetia.GlobalFunction;

public class IdDate {

    int id;
    long date;
    int delete;
    int id_u;

    public IdDate(int idFrom, long dateFrom, int id_uFrom, int deleteFrom) {

        this.id = idFrom;
        this.date = dateFrom;
        this.delete = deleteFrom;
        this.id_u = id_uFrom;
    }

    public long getDate(){
        return date;
    }

    public int getId() {
        return id;
    }

    public int getId_u() {
        return id_u;
    }

    public int getDelete(){
        return delete;
    }

}
