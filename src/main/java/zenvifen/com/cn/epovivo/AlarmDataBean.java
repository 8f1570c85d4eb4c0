/*
 * Plain holder of six string fields with no checks: each setter stores the value as given, null
 * included, and each getter returns it unchanged. Only date, time, alarmtype and alarminfo can be
 * read back; name and type have setters but no getters.
 */
package zenvifen.com.cn.epovivo;

/**
 * One alarm record as Fetch2 reads it from the server.
 */
public class AlarmDataBean {

    private String name;
    private String type;
    private String date;
    private String time;
    private String alarmtype;
    private String alarminfo;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAlarmtype() {
        return alarmtype;
    }

    public void setAlarmtype(String alarmtype) {
        this.alarmtype = alarmtype;
    }

    public String getAlarminfo() {
        return alarminfo;
    }

    public void setAlarminfo(String alarminfo) {
        this.alarminfo = alarminfo;
    }
}
