/*
 * Draws the clustered markers of a GoogleMapView. A single item gets a drawable looked up by its
 * icon name, and a cluster gets a background chosen by its size with a count label. The map view
 * decides whether a group is drawn as a cluster at all. The constructor loads the three cluster
 * backgrounds and inflates the label view once, and _getClusterIcon reuses that one IconGenerator
 * and view for every cluster. The map view's selected marker keeps its cluster split apart, and
 * its info window is reopened whenever it is drawn.
 */
package com.zenvilio.rctgooglemaps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.zenvilio.zenvilio.R;

public class GoogleMapClusterItemRenderer extends DefaultClusterRenderer<GoogleMapClusterItem> {
    private final Context mContext;
    private final IconGenerator mClusterIconGenerator;
    private LinearLayout mClusterIconView;
    private Drawable mClusterIconDrawable_sm;
    private Drawable mClusterIconDrawable_md;
    private Drawable mClusterIconDrawable_lg;
    /**
     * Receives log lines for drawables that cannot be found by name.
     */
    FirebaseCrashlytics mCrashlytics = FirebaseCrashlytics.getInstance();

    private GoogleMapView mMapViewRef;

    public GoogleMapClusterItemRenderer(Context context, GoogleMap gmap, ClusterManager<GoogleMapClusterItem> clusterManager, GoogleMapView mapViewRef) {
        super(context, gmap, clusterManager);
        mContext = context;
        mMapViewRef = mapViewRef;
        mClusterIconGenerator = new IconGenerator(mContext);
        _setUpClusterIconGenerator();
    }

    @Override
    protected void onBeforeClusterItemRendered(GoogleMapClusterItem marker, MarkerOptions markerOptions) {
        BitmapDescriptor markerDescriptor = _getIconFromName(marker.getIconName());

        markerOptions.icon(markerDescriptor);
        markerOptions.alpha(marker.getAlpha());
        markerOptions.zIndex(marker.getZIndex());
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<GoogleMapClusterItem> cluster, MarkerOptions markerOptions) {
        // A null descriptor means the background for this size bucket was not found at setup, so
        // the library's default cluster icon is drawn instead.
        BitmapDescriptor markerDescriptor = _getClusterIcon(cluster.getSize());

        if (markerDescriptor != null) {
            markerOptions.icon(markerDescriptor);
        } else {
            super.onBeforeClusterRendered(cluster, markerOptions);
        }
    }

    @Override
    protected void onClusterItemRendered(GoogleMapClusterItem marker, Marker googleMarker) {
        // The selected item's info window is reopened each time that item is drawn as a single
        // marker.
        GoogleMapClusterItem selectedMarkerRef = mMapViewRef.getSelectedMarkerRef();
        if (selectedMarkerRef != null && areEqualsSafeDoubleComparator(selectedMarkerRef.getId(), marker.getId())) {
            googleMarker.showInfoWindow();
        }
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<GoogleMapClusterItem> cluster) {
        // Clustering is disabled by the map view
        if (!mMapViewRef.shouldRenderClusters()) {
            return false;
        }

        for (GoogleMapClusterItem marker : cluster.getItems()) {
            if (mMapViewRef.getSelectedMarkerRef() != null && areEqualsSafeDoubleComparator(marker.getId(), mMapViewRef.getSelectedMarkerRef().getId())) {
                // The selected marker is in this cluster, so render its items individually
                return false;
            }
            if (areEqualsSafeDoubleComparator(marker.getId(), -1.0)) {
                // Items with id -1 are never clustered
                return false;
            }
        }

        // A cluster of one item is still drawn as a plain marker.
        return cluster.getSize() > 1;
    }

    private BitmapDescriptor _getIconFromName(String image) {
        // getIdentifier returns 0 for an unknown name and throws for a null one, so a null name
        // is not looked up; both fall back to the default pin.
        int drawableResId = image == null ? 0 : _getDrawableIdFromName(image);

        if (drawableResId == 0) {
            mCrashlytics.log("3/Drawable not found: with name `" + image + "`" + " in " + "_getIconFromName");
            return BitmapDescriptorFactory.defaultMarker();
        }

        return BitmapDescriptorFactory.fromResource(drawableResId);
    }

    private BitmapDescriptor _getClusterIcon(int clusterSize) {
        Drawable clusterChosenDrawable;
        String clusterName = String.valueOf(clusterSize);

        // Sizes below 10 use the small background with the exact count, and 10 to 19 use the
        // medium background with the exact count. From 20 up the large background is used with a
        // rounded label: 37 gives "20+", 75 gives "50+" and 120 gives "100+".
        clusterChosenDrawable = mClusterIconDrawable_sm;
        if (clusterSize >= 10 && clusterSize < 20) {
            clusterChosenDrawable = mClusterIconDrawable_md;
        } else if (clusterSize >= 20 && clusterSize < 50) {
            clusterName = "20+";
            clusterChosenDrawable = mClusterIconDrawable_lg;
        } else if (clusterSize >= 50 && clusterSize < 100) {
            clusterName = "50+";
            clusterChosenDrawable = mClusterIconDrawable_lg;
        } else if (clusterSize >= 100) {
            clusterName = "100+";
            clusterChosenDrawable = mClusterIconDrawable_lg;
        }

        if (clusterChosenDrawable == null) {
            return null;
        }

        // The intrinsic width is used for both dimensions, so the label view is a square the width
        // of the background.
        int width = clusterChosenDrawable.getIntrinsicWidth();
        mClusterIconGenerator.setBackground(clusterChosenDrawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        mClusterIconView.setLayoutParams(layoutParams);
        mClusterIconView.setGravity(Gravity.CENTER);
        mClusterIconGenerator.setContentView(mClusterIconView);

        return BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(clusterName));
    }

    private void _setUpClusterIconGenerator() {
        int drawableId_sm = _getDrawableIdFromName("cluster_icon_sm");
        int drawableId_md = _getDrawableIdFromName("cluster_icon_md");
        int drawableId_lg = _getDrawableIdFromName("cluster_icon_lg");
        // One log line covers any number of missing backgrounds, and each missing one is left null
        // so _getClusterIcon can fall back.
        if (drawableId_sm == 0 || drawableId_md == 0 || drawableId_lg == 0) {
            mCrashlytics.log("3/Drawable not found: with name " + "cluster_icon_*" + " in " + "_getIconFromName");
        }

        mClusterIconDrawable_sm = (drawableId_sm == 0) ? null : mContext.getResources().getDrawable(drawableId_sm);
        mClusterIconDrawable_md = (drawableId_md == 0) ? null : mContext.getResources().getDrawable(drawableId_md);
        mClusterIconDrawable_lg = (drawableId_lg == 0) ? null : mContext.getResources().getDrawable(drawableId_lg);
        // The layout is inflated once with no parent and is then reused for every cluster icon.
        mClusterIconView = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.clusterview, null, false);
    }

    private int _getDrawableIdFromName(String name) {
        // Returns 0 when the app has no drawable with this name.
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    private static boolean areEqualsSafeDoubleComparator(Double lhs, Double rhs) {
        // Items without a key have a null id
        if (lhs == null || rhs == null) {
            return lhs == rhs;
        }
        // Ids are compared with a tolerance of 0.0001: 3.00005 matches 3.0, but 3.001 does not.
        return Math.abs(lhs - rhs) < 0.0001;
    }
}
