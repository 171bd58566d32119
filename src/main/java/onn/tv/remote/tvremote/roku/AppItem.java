package onn.tv.remote.tvremote.roku;

/**
 * An app installed on the device, as listed by its query/apps answer; shown with its name, its
 * version and its icon.
 */
public class AppItem implements ChoiceItem {
    private String id;
    private String name;
    private String type;
    private String version;
    private String iconUrl;

    /**
     * Apps are told apart by id, not by name: the tests await "icon 837" and "launch 837" for the
     * app named Videos.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * The list shows the app's name as title and its version as subtitle; each is null until its
     * setter has run.
     */
    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        return version;
    }

    @Override
    public String getImageUrl() {
        return iconUrl;
    }
}
