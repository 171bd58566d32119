package onn.tv.remote.tvremote.roku;

/**
 * One row of a ChoiceListAdapter list: a title, a subtitle and the URL of its image.
 */
public interface ChoiceItem {
    String getTitle();

    String getSubtitle();

    /**
     * Any of the three may be null, since AppItem returns its fields unset.
     */
    String getImageUrl();
}
