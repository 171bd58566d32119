/*
 * Binds ChoiceItem entries to rows of a given layout, filling in a title, a subtitle and an image
 * fetched from the item's URL by the shared Universal Image Loader instance.
 */
package onn.tv.remote.tvremote.roku;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ChoiceListAdapter extends ArrayAdapter {

    Context context;
    int layoutResId;

    public ChoiceListAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);

        this.context = context;
        this.layoutResId = layoutResourceId;
    }

    /**
     * Reuses a recycled row when one is passed. The layout must contain itemTitle, itemSubTitle
     * and itemCheck, and each item must be a non-null ChoiceItem, since the cast and getters are
     * unchecked.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null)
            convertView = View.inflate(getContext(), layoutResId, null);

        ChoiceItem item = (ChoiceItem) getItem(position);

        TextView title = convertView.findViewById(R.id.itemTitle);
        TextView subTitle = convertView.findViewById(R.id.itemSubTitle);
        ImageView image = convertView.findViewById(R.id.itemCheck);

        title.setText(item.getTitle());
        subTitle.setText(item.getSubtitle());
        // ImageLoader must be initialised before the first row is bound.
        ImageLoader.getInstance().displayImage(item.getImageUrl(), image);

        return convertView;
    }
}
