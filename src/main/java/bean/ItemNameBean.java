package bean;

/**
 * One preset name offered in a name list.
 */
public class ItemNameBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
