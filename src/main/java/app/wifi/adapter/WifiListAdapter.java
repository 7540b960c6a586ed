/*
 * Turns each WifiNetwork into a list row. getView inflates a fresh row, then picks one of four
 * layouts by comparing the network's status, ignoring case, with "Unlocked", "Add Password" and
 * "Add WiFi". Any other status is treated as the password itself: it is hidden behind a reveal
 * button, which in turn shows a copy button. When the network has a location, the row also shows
 * its distance from the last position stored in WifiMapFragment, computed by distanceBetween.
 */
package app.wifi.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.rancicdevelopment.wifigpsmap.R;

import app.ui.DialogUtils;
import app.wifi.model.WifiNetwork;
import app.wifi.ui.WifiMapFragment;

import java.util.ArrayList;

public class WifiListAdapter extends ArrayAdapter<WifiNetwork> {
    /**
     * Activity context given at construction; getView uses it to inflate rows, reach the
     * clipboard, read colors and open the password dialog.
     */
    public Context context;

    public WifiListAdapter(Context context,
            int resourceId,
            ArrayList<WifiNetwork> data) {
        super(context, resourceId, data);
        this.context = context;
    }

    /**
     * Wraps both points in Location objects, whose provider names are only labels, and returns
     * Location.distanceTo in meters; for example, two points 0.001 degrees of latitude apart give
     * about 111.
     */
    private float distanceBetween(LatLng latLng1, LatLng latLng2) {

        Location location = new Location("point A");
        location.setLatitude(latLng1.latitude);
        location.setLongitude(latLng1.longitude);

        Location locationCurrent = new Location("point B");
        locationCurrent.setLatitude(latLng2.latitude);
        locationCurrent.setLongitude(latLng2.longitude);
        return location.distanceTo(locationCurrent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is never reused, so visibility
        // changes and click listeners set for one network cannot carry over to another row.
        View rowView = (View) ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.row, null, true);

        WifiNetwork network = getItem(position);

        Button copyButton = rowView.findViewById(R.id.copyPasswordId);

        final TextView txtTitle = rowView.findViewById(R.id.newText);
        LinearLayout distanceContainer = rowView.findViewById(R.id.distanceContainer);
        ImageView imageView = rowView.findViewById(R.id.imageViewProduct);
        ImageView lock = rowView.findViewById(R.id.lock);

        final TextView txtPrice = rowView.findViewById(R.id.txtPrice);
        final TextView txtP = rowView.findViewById(R.id.txtP);

        final Button showPassButton = rowView.findViewById(R.id.showPassButtonONaRRAY);
        Button addPassButton = rowView.findViewById(R.id.addPassButtonONaRRAY);
        Button addFreeButton = rowView.findViewById(R.id.addFreeButtonONaRRAY);

        TextView titleText = rowView.findViewById(R.id.txtName);

        // Copies the status, which in the fallback branch below is the password; the button is
        // hidden for unlocked networks and made visible by the reveal click.
        copyButton.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View arg0) {
    			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    	        ClipData clip = ClipData.newPlainText("copied", network.getStatus());
    	        clipboard.setPrimaryClip(clip);
    	        Toast.makeText(context,"Password copied to clipboard", Toast.LENGTH_SHORT).show();
    		}
        });

            titleText.setText(network.getName());

            //if the network is already unlocked, hide the password buttons
            if (network.getStatus().equalsIgnoreCase("Unlocked")){
            	 copyButton.setVisibility(View.INVISIBLE); 
            	txtPrice.setTextColor( context.getResources().getColor(android.R.color.holo_green_dark));
            	txtPrice.setText("Unlocked");
            	showPassButton.setVisibility(View.INVISIBLE);
            	addPassButton.setVisibility(View.INVISIBLE);
            	addFreeButton.setVisibility(View.INVISIBLE);
            	txtPrice.setVisibility(View.VISIBLE);
            	imageView.setBackgroundResource(R.drawable.wifi_zone_marker_free);
            } else if (network.getStatus().equalsIgnoreCase("Add Password")){
        			showPassButton.setVisibility(View.INVISIBLE);
        			addFreeButton.setVisibility(View.INVISIBLE);
        			addPassButton.setVisibility(View.VISIBLE);
        			addPassButton.setOnClickListener(new View.OnClickListener(){
        		        @Override
        		        public void onClick(View v) 
        		        {	
        		        	DialogUtils.showPasswordDialog(context,network.getName());
        		        }
        			});
        			imageView.setBackgroundResource(R.drawable.wifi_zone_marker);
        			lock.setVisibility(View.VISIBLE);
            }else if (network.getStatus().equalsIgnoreCase("Add WiFi")){
    			showPassButton.setVisibility(View.INVISIBLE);
    			addPassButton.setVisibility(View.INVISIBLE);
    			addFreeButton.setVisibility(View.INVISIBLE);
    			addFreeButton.setOnClickListener(new View.OnClickListener(){
    		        @Override
    		        public void onClick(View v) 
    		        {
    		        	
    		        }
    			});
    			imageView.setBackgroundResource(R.drawable.wifi_zone_marker_free);
            } else {
            	addPassButton.setVisibility(View.INVISIBLE);
    			showPassButton.setVisibility(View.VISIBLE);
    			showPassButton.setOnClickListener(new View.OnClickListener() {
    		        @Override
    		        public void onClick(View v) 
    		        {
    		        	txtPrice.setVisibility(View.VISIBLE);
    		        	txtP.setVisibility(View.VISIBLE);
    		        	v.setVisibility(View.INVISIBLE);
    		        	txtPrice.setText(""+network.getStatus());
    		        	copyButton.setVisibility(View.VISIBLE);

    		        }
    		    });
    			imageView.setBackgroundResource(R.drawable.wifi_zone_marker);
    			lock.setVisibility(View.VISIBLE);
			}
			// Distance is drawn only when a location exists, so distanceBetween never receives
			// null here.
			if (network.getLocation() != null){
    			float distance=distanceBetween(new LatLng(WifiMapFragment.lastLatitude,WifiMapFragment.lastLongitude),network.getLocation());
    			// A distance of 152.347 becomes "152.3m"; String.format uses the default locale,
    			// so some devices show a comma as the decimal separator.
    			txtTitle.setText(String.format("%.1f", distance)+"m");  
    			distanceContainer.setVisibility(View.VISIBLE);
            } else {
    			// INVISIBLE rather than GONE keeps the container's space, so rows with and without
    			// a distance share one layout.
    			distanceContainer.setVisibility(View.INVISIBLE);
    		}
            return rowView;
        }
}
