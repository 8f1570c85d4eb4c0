/*
 * Four string fields, each with a plain getter and setter and no checks or defaults, so any field
 * never set reads back as null. FetchTest relies on this when it posts an AlarmDataPost with only
 * info set.
 */
package zenvifen.com.cn.epovivo;

/**
 * The choices of the alarm screen: building, date, alarm type and info item.
 */
public class AlarmDataPost {

    private String home;
    private String starttime;
    private String type;
    private String info;

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
