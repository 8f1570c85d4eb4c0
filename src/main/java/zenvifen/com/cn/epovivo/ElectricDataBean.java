/*
 * Four string fields with plain getters and setters. ElectricDataFragment copies each one into a
 * list row under the key of the same name.
 */
package zenvifen.com.cn.epovivo;

/**
 * One meter reading as Fetch reads it from the server; transformer holds the value.
 */
public class ElectricDataBean {

    private String name;
    /**
     * Shown in a row's electric_item_value view, e.g. 630 in ElectricDataActivityTest.
     */
    private String transformer;
    private String date;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransformer() {
        return transformer;
    }

    public void setTransformer(String transformer) {
        this.transformer = transformer;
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
}
