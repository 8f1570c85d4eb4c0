package zenvifen.com.cn.epovivo;

/**
 * One string of the transformer condition reply.
 */
public class ConditionBean {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
