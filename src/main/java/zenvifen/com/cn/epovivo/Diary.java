/*
 * Mutable holder of one diary row, made of an int id and six strings, each with a plain getter and
 * setter and no checks.
 */
package zenvifen.com.cn.epovivo;

/**
 * One row of the diary table; id is its _id.
 */
public class Diary {

    /**
     * Starts at 0 until setId is called.
     */
    private int id;
    private String name;
    private String title;
    /**
     * Kept as a plain string; the tests store it as year/month/day with slashes, e.g. 2026/12/17.
     */
    private String date;
    private String product;
    private String way;
    /**
     * PatrolActivityTest expects this text to go from 未完成 to 已完成 when a row's image is tapped.
     */
    private String solved;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getSolved() {
        return solved;
    }

    public void setSolved(String solved) {
        this.solved = solved;
    }
}
