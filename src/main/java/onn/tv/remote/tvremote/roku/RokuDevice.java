/*
 * Describes one discovered device and builds its display name from the device's description XML.
 * The discovery constructor pulls the LOCATION value from the raw response and starts a background
 * fetch of that URL. After a successful parse, it makes a second, name-only RokuDevice, adds it to
 * MainActivity_Roku's static adapter on the main thread and saves the name in preferences. The
 * two-argument constructor only makes such a list entry and fetches nothing. A failed fetch or
 * parse is printed, and the device is not added.
 */
package onn.tv.remote.tvremote.roku;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RokuDevice {

    /**
     * Holds "Device" until a fetch succeeds, then the built name.
     */
    private String deviceName = "Device";
    /**
     * Read from the XML when present; an empty value becomes "..." before the name is built.
     */
    private String modelName = "";
    private String ipAddress;
    private String location;
    private Context context;
    private int port;
/**
 * Set at the start of each fetch and used in the main-thread step to record the listed name.
 */
FirebaseAnalytics analytics;
    /**
     * The header must be non-null, because getHeaderValue calls indexOf on it. The fetch starts
     * last because the background task reads getLocation(), which must already be set.
     */
    public RokuDevice(String ip, int port, String header, Context context) {
        this.ipAddress = ip;
        setIp(ip);
        this.context = context;
        this.port = port;
        location = getHeaderValue(header, "LOCATION:");
        setLocation(location);
        fetchDeviceDescription(this.context);
    }

    public String getIp() {
        return ipAddress;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return deviceName;
    }

    public void setIp(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.deviceName = name;
    }

    /**
     * Makes a list entry: location, context and port stay unset and no fetch runs.
     */
    public RokuDevice(String ip, String name){
        ipAddress = ip;
        this.setIp(ipAddress);
        this.setName(name);
    }

    @Override
    public String toString() {
        return ipAddress;
    }

    //Useful for getting the LOCATION header in an Ssdp response
    private String getHeaderValue(String header, String headerName) {
        int locationIdx = header.indexOf( headerName );
        String s = "";
        if (locationIdx != -1) {
            locationIdx =  locationIdx + headerName.length();
            int delimeterIdx = header.indexOf( "\r\n", locationIdx );
            s =  header.substring( locationIdx,  delimeterIdx );
        }
        return s;
    }

    private void fetchDeviceDescription(Context context) {
        /* Reads the device name from the description XML: <root><device><friendlyName> */
        analytics=FirebaseAnalytics.getInstance(this.context);
        // A new single-thread executor per device keeps network access and parsing off the
        // caller's thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    URL descriptionUrl = new URL(getLocation());
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                    Document descriptionDoc;
                    try (InputStream descriptionStream = descriptionUrl.openStream()) {
                        descriptionDoc = dBuilder.parse(new InputSource(descriptionStream));
                    }
                    descriptionDoc.getDocumentElement().normalize();

                    // A missing or empty device, friendlyName or manufacturer element throws a
                    // NullPointerException, which the catch below prints.
                    Element element = (Element) descriptionDoc.getElementsByTagName("device").item(0);
                    String friendlyName =
                            ((Element)
                                    element.getElementsByTagName("friendlyName").item(0))
                                    .getChildNodes()
                                    .item(0)
                                    .getNodeValue();
                    String manufacturer =
                            ((Element)
                                    element.getElementsByTagName("manufacturer").item(0))
                                    .getChildNodes()
                                    .item(0)
                                    .getNodeValue();

                    NodeList modelNames = element.getElementsByTagName("modelName");
                    if (modelNames.item(0) != null && modelNames.item(0).getFirstChild() != null) {
                        modelName = modelNames.item(0).getFirstChild().getNodeValue();
                    }
                    if(modelName.equals("")) {
                        modelName = "...";
                    }

                    // Example: friendlyName Living Room, manufacturer Roku and no modelName give
                    // "Living Room ( Roku+... )".
                    setName(friendlyName + " ( "+ manufacturer+"+"+modelName+" )");
                    // A fresh name-only copy is listed, not this object.
                    RokuDevice rokuDevice = new RokuDevice(ipAddress,getName());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Touches MainActivity_Roku's static adapter and views, so it must run
                            // on the main thread, and those fields must already be set.
                            MainActivity_Roku.deviceAdapter.add(rokuDevice);
                            MainActivity_Roku.deviceListView.setAdapter(MainActivity_Roku.deviceAdapter);
                            MainActivity_Roku.deviceAdapter.notifyDataSetChanged();
                            MainActivity_Roku.mainText.setVisibility(View.GONE);
                            MainActivity_Roku.progressBar.setVisibility(View.GONE);
                            MainActivity_Roku.deviceAdapter.notifyDataSetChanged();
                            // Each listed device overwrites this key, so the last one parsed is
                            // the one _LogoScreen reads at the next start.
                            SharedPreferences savedDevicePrefs =  context.getSharedPreferences("roku_saved_device", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = savedDevicePrefs.edit();
                            editor.putString("roku_device_string", getName());
                            editor.apply();

                            // Case-sensitive, and matches only these two spellings.
                            if(getName().contains("Roku") || getName().contains("ROKU")){
                                Bundle params = new Bundle();
                                analytics.setUserProperty("ROKU_TV_Listed",getName());
                                params.putString("content_type", "UTRC_RokuDeviceName");
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The one task still runs; then the executor's thread ends.
        executor.shutdown();
    }
}
