/*
 * Holds six independent string fields, each with a plain getter and setter and no checks or
 * defaults, so any field never set reads back as null. Setting one field never changes another,
 * and nothing here joins the three route codes into one value.
 */
package zenvifen.com.cn.epovivo;

/**
 * The choices of the electric data screen: three route codes, date, search item and select type.
 */
public class ElectricPost {

    private String one;
    private String two;
    private String three;
    /**
     * Stored as given; no date format is checked.
     */
    private String date;
    private String searchtype;
    private String selecttype;

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSearchtype() {
        return searchtype;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }

    public String getSelecttype() {
        return selecttype;
    }

    public void setSelecttype(String selecttype) {
        this.selecttype = selecttype;
    }
}
