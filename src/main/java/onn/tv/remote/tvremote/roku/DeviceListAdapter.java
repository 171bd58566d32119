/*
 * Shows each RokuDevice as a row with its name and IP address, reusing recycled rows.
 */
package onn.tv.remote.tvremote.roku;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class DeviceListAdapter extends ArrayAdapter {

    /**
     * Kept alongside the adapter's own context; getView uses getContext() instead.
     */
    Context context;
    int layoutResId;

    public DeviceListAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);

        this.context = context;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = View.inflate(getContext(), layoutResId, null);
        }

        RokuDevice item = (RokuDevice) getItem(position);

        // The layout must contain DeviceName and DeviceIP views. A null item leaves both texts as
        // they were, and on a recycled row those are another device's.
        TextView deviceName = convertView.findViewById(R.id.DeviceName);
        TextView deviceIp = convertView.findViewById(R.id.DeviceIP);
        if (item != null) {
            deviceName.setText(item.getName());
        }
        if (item != null) {
            deviceIp.setText(item.getIp());
        }
        notifyDataSetChanged();
        return convertView;
    }
}
