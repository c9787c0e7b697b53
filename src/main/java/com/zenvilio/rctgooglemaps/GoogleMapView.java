/*
 * Connects React Native to an Android MapView: it applies camera, marker and map-option props sent
 * from JavaScript and reports taps and camera moves back as events. Props that arrive before
 * getMapAsync delivers the map are kept in fields (mLastCameraPosition, mLastMarkers and the
 * option flags), and onMapReady applies them again. A camera whose bounds need a laid-out view is
 * also kept and applied again from onSizeChanged. Markers are matched by their numeric key against
 * mMarkerCache and handed to a ClusterManager, which draws them and routes marker and cluster
 * clicks back here. Selection is a resolved item plus a pending key that setMarkers or
 * setSelectedMarkerKey resolves once the marker exists.
 */
package com.zenvilio.rctgooglemaps;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

import java.util.ArrayList;
import java.util.HashMap;

public class GoogleMapView extends MapView implements OnMapReadyCallback,
    GoogleMap.OnCameraChangeListener,
    GoogleMap.OnMapClickListener,
    ClusterManager.OnClusterItemClickListener<GoogleMapClusterItem>,
    ClusterManager.OnClusterClickListener<GoogleMapClusterItem> {

  /**
   * Window in milliseconds: a camera change arriving within 500 ms of the previous one is reported
   * with continuous set to true.
   */
  private static int CAMERA_CHANGE_REACT_THRESHOLD_MS = 500;
  private static String TAG = "GoogleMapView";

  // selection & camera tracking
  private long mLastCameraChangeCall       = Long.MIN_VALUE;
  /**
   * Pending selection key; -1 means none, and only keys greater than zero are ever looked up.
   */
  private double mSelectedMarkerKey         = -1;
  private GoogleMapClusterItem mSelectedMarker;

  // state
  private GoogleMap mMap;

  /**
   * Options are kept even without a map so onMapReady can apply any value set earlier.
   */
  private boolean mMyLocationEnabled     = false;
  private boolean mTrafficEnabled        = false;
  private boolean mIndoorEnabled         = true;
  private int     mMapType               = GoogleMap.MAP_TYPE_NORMAL;
  /**
   * Only stored and read back through shouldRenderClusters; nothing in this class changes the map
   * when it is set.
   */
  private boolean mShouldRenderClusters  = true;

  // clustering & markers
  private ClusterManager<GoogleMapClusterItem> mClusterManager;
  /**
   * Items keyed by the item's getId, which setMarkers looks up with each marker's "key" value.
   */
  private HashMap<Double, GoogleMapClusterItem> mMarkerCache;
  /**
   * Maps each item id to the key sent back in topMarkerTap; _createMarker writes the id under
   * itself.
   */
  private HashMap<Double, Double> mMarkerKeys;
  /**
   * Icon string from the marker's "image" field, per item id.
   */
  private HashMap<Double, String> mMarkerIcons;

  private GoogleMapClusterItemRenderer mClusterItemRenderer;
  private NonHierarchicalDistanceBasedAlgorithm<GoogleMapClusterItem> mClusterAlgorithm;

  // bridge
  private ReactContext mReactContext;
  /**
   * Camera waiting either for the map or for the view to get a size.
   */
  private ReadableMap  mLastCameraPosition;
  /**
   * Markers waiting for the map and cluster manager.
   */
  private ReadableArray mLastMarkers;
  FirebaseCrashlytics mCrashlytics = FirebaseCrashlytics.getInstance();

  /**
   * MapView needs its lifecycle forwarded, so onCreate and onResume are called here directly;
   * getMapAsync later hands the map to onMapReady.
   */
  public GoogleMapView(ReactContext reactContext, Context context) {
    super(context);
    super.onCreate(null);
    super.onResume();
    super.getMapAsync(this);

    mReactContext = reactContext;
    mMarkerCache = new HashMap<>();
    mMarkerKeys = new HashMap<>();
    mMarkerIcons = new HashMap<>();
  }

  public void setCameraPosition(ReadableMap newCamera) {
    if (mMap == null) {
      mLastCameraPosition = newCamera;
      return;
    }
    // A camera still waiting for layout is replaced by this one.
    mLastCameraPosition = null;

    Log.i("RCTGoogleMap", "setCameraPosition called : " + newCamera.toString());

    // Init camera position builder with existing camera position
    CameraPosition.Builder newCameraBuilder = CameraPosition.builder(mMap.getCameraPosition());

    // Override target position, if given
    if (newCamera.hasKey("latitude") || newCamera.hasKey("longitude")) {
      // If only one coordinate is given, _getLatLng returns null and the target stays as it was.
      LatLng position = _getLatLng(newCamera);
      if(position != null){
        newCameraBuilder.target(position);
      }
    }

    if(newCamera.hasKey("zoom") && !newCamera.isNull("zoom")) {
      newCameraBuilder.zoom((float) newCamera.getDouble("zoom"));
    }

    if(newCamera.hasKey("viewingAngle")&& !newCamera.isNull("viewingAngle")) {
      newCameraBuilder.tilt((float) newCamera.getDouble("viewingAngle"));
    }

    if(newCamera.hasKey("bearing") && !newCamera.isNull("bearing")) {
      newCameraBuilder.bearing((float) newCamera.getDouble("bearing"));
    }

    CameraUpdate newCameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraBuilder.build());
    int duration = -1;
    if(newCamera.hasKey("duration") && newCamera.getDouble("duration") > 0) {
      // Duration is given in seconds; 0.75 becomes 750 ms. A missing or non-positive value leaves
      // -1, so the camera moves at once.
      duration = (int) Math.round(newCamera.getDouble("duration") * 1000);
    }

    if(duration > 0) {
      mMap.animateCamera(newCameraUpdate, duration, null);
    } else {
      mMap.moveCamera(newCameraUpdate);
    }

    // The bounds step runs after the first update, so when both are given the bounds fit decides
    // the final camera.
    if(!newCamera.hasKey("boundsInclude")) return;

    // Should override position
    ReadableMap bounds = newCamera.getMap("boundsInclude");

    if(!bounds.hasKey("points") || bounds.getArray("points").size() == 0) {
      return;
    }

    ReadableArray points = bounds.getArray("points");
    LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
    boolean hasPoint = false;

    // Points lacking either coordinate are skipped rather than failing the whole fit.
    for (int i = 0; i < points.size(); i++) {
      LatLng position = _getLatLng(points.getMap(i));
      if(position != null) {
        boundBuilder.include(position);
        hasPoint = true;
      }
    }

    // With no point that has valid coordinates there are no bounds to fit.
    if(!hasPoint) return;

    // Default padding in pixels around the fitted points.
    int padding = 100;

    if(bounds.hasKey("padding")) {
      padding = bounds.getInt("padding");
    }

    // newLatLngBounds needs the view to be laid out; until then the camera is kept and applied
    // again from onSizeChanged.
    if(getWidth() == 0 || getHeight() == 0) {
      // The whole camera map is kept, so on replay the target, zoom and angles are applied again
      // before the bounds fit.
      mLastCameraPosition = newCamera;
      return;
    }

    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
        boundBuilder.build(),
        padding);

    if(duration > 0) {
      mMap.animateCamera(cameraUpdate, duration, null);
    } else {
      mMap.moveCamera(cameraUpdate);
    }
  }

  /**
   * Compares the new list with the cache by key. Example: cached keys {1, 2} and new keys [2, 3]
   * update 2, create 3 and remove 1, then re-cluster.
   */
  public void setMarkers(ReadableArray newMarkers) {
    // Kept until onMapReady, which calls this again once both exist.
    if (mMap == null || mClusterManager == null) {
      mLastMarkers = newMarkers;
      return;
    }

    // keys of markers still present, and keys to remove
    HashMap<Double, Boolean> activeMarkers = new HashMap<>();
    ArrayList<Double> markerKeysToRemove = new ArrayList<>();

    // iterate through new markers
    for (int i = 0; i < newMarkers.size(); i++) {
      ReadableMap marker = newMarkers.getMap(i);

      // marker key
      Double markerKey = marker.getDouble("key");

      // existing marker, if any
      GoogleMapClusterItem existingMarker = mMarkerCache.get(markerKey);

      // Marked active before the position check; a new marker without a position is then skipped
      // and never created.
      activeMarkers.put(markerKey, true);

      Boolean shouldCreateMarker = true;
      // A position with both coordinates is only required for new markers; existing ones are
      // always updated.
      if(existingMarker == null) {
         shouldCreateMarker = marker.getMap("position") != null &&
            marker.getMap("position").hasKey("latitude") &&
            marker.getMap("position").hasKey("longitude");
        if (!shouldCreateMarker) continue;
      }

      if (existingMarker == null) {
        _createMarker(marker);
      } else {
        _updateMarker(existingMarker, marker);
      }

      // _updateMarker replaces the item object, so the selected reference is refreshed to the new
      // instance.
      if(mSelectedMarkerKey > 0 && mSelectedMarkerKey == markerKey) {
        mSelectedMarker = mMarkerCache.get(markerKey);
      }

    }


    // iterate over markers to check for deleted markers
    for (Double markerKey: mMarkerCache.keySet()) {
      // Keys are collected first and removed in a second loop, because removing from the map while
      // iterating its keySet throws ConcurrentModificationException.
      if (activeMarkers.containsKey(markerKey)) continue;
      markerKeysToRemove.add(markerKey);
    }

    // delete markers in the remove cache
    for (Double markerKey: markerKeysToRemove) {
      GoogleMapClusterItem existingMarker = mMarkerCache.get(markerKey);

      // remove markerKey reference
      mMarkerKeys.remove(existingMarker.getId());

      // remove marker icon reference
      mMarkerIcons.remove(existingMarker.getId());

      // remove cluster
      mClusterManager.removeItem(existingMarker);

      // remove marker cache reference
      mMarkerCache.remove(markerKey);
    }

    // select marker if not null & found
    if(mSelectedMarkerKey > 0){
      // Runs only when a selection is pending; once the map exists, this call selects the marker
      // and clears the pending key if the marker is there.
      setSelectedMarkerKey(mSelectedMarkerKey);
    }

    // Re-clustering makes the additions and removals visible on the map.
    mClusterManager.cluster();
  }

  private void _createMarker(ReadableMap markerMap) {
    GoogleMapClusterItem marker = new GoogleMapClusterItem(markerMap);
    // The cache key is the item's getId, so later lookups by the "key" value find this item only
    // when the two are equal.
    Double key = marker.getId();

    // Added to the cluster manager, which draws it on the next cluster call.
    mClusterManager.addItem(marker);


    mMarkerCache.put(key, marker);
    mMarkerKeys.put(key, key);
    mMarkerIcons.put(key, markerMap.getString("image"));
  }

  private void _updateMarker(GoogleMapClusterItem marker, ReadableMap markerMap) {
    // The item is replaced rather than changed so the cluster manager redraws it; mMarkerKeys and
    // mMarkerIcons keep the entries written at creation.
    mClusterManager.removeItem(marker);
    mMarkerCache.remove(marker.getId());
    GoogleMapClusterItem newMarker = new GoogleMapClusterItem(markerMap);
    mClusterManager.addItem(newMarker);
    mMarkerCache.put(newMarker.getId(), newMarker);
  }

  public void setMyLocationEnabled(boolean myLocationEnabled) {
    // Stored before the map check so onMapReady can apply it.
    mMyLocationEnabled = myLocationEnabled;

    if (mMap == null) return;

    try {
      // The map throws SecurityException when location permission is missing; it is logged and
      // recorded, and the stored flag stays as set.
      mMap.setMyLocationEnabled(myLocationEnabled);
    } catch (SecurityException e) {
      mCrashlytics.log("3/GoogleMapView: setMyLocation failed");
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  public void setTrafficEnabled(boolean trafficEnabled) {
    mTrafficEnabled = trafficEnabled;

    if (mMap == null) return;

    mMap.setTrafficEnabled(trafficEnabled);
  }

  public void setIndoorEnabled(boolean indoorEnabled) {
    mIndoorEnabled = indoorEnabled;

    if (mMap == null) return;

    mMap.setIndoorEnabled(indoorEnabled);
  }

  public void setMapType(int mapType) {
    mMapType = mapType;
    if (mMap == null) return;

    mMap.setMapType(mapType);
  }

  public void setMapShouldRenderClusters(boolean shouldRenderClusters){
    // Takes effect only where shouldRenderClusters is read.
    mShouldRenderClusters = shouldRenderClusters;
  }

  /** MAP CALLBACK **/

  @Override
  public void onMapReady(GoogleMap map) {
    // Order matters: the stored camera goes first, the cluster manager must exist before the
    // listeners and setMarkers use it, and markers are applied last.
    mMap = map;

    // Needs to be applied after map is active
    if (mLastCameraPosition != null) {
      Log.i("RCTGoogleMap", "set camera position from memory");
      ReadableMap lastCameraPosition = mLastCameraPosition;
      // Cleared before the call because setCameraPosition may store the camera again if the view
      // has no size yet.
      mLastCameraPosition = null;
      setCameraPosition(lastCameraPosition);
    }

    setupClusterManager(mMap);
    // Each setter is called with its own stored value to push options set before the map existed.
    setMyLocationEnabled(mMyLocationEnabled);
    setTrafficEnabled(mTrafficEnabled);
    setIndoorEnabled(mIndoorEnabled);
    setMapType(mMapType);

    /* UI Customizations */
    mMap.getUiSettings().setCompassEnabled(false);
    mMap.getUiSettings().setIndoorLevelPickerEnabled(false);
    mMap.getUiSettings().setMyLocationButtonEnabled(false);
    mMap.getUiSettings().setTiltGesturesEnabled(false);
    mMap.getUiSettings().setZoomControlsEnabled(false);
    mMap.getUiSettings().setMapToolbarEnabled(false);

    mMap.setOnCameraChangeListener(this);
    mMap.setOnMapClickListener(this);
    // The cluster manager re-clusters when the camera stops and receives marker clicks, passing
    // them to onClusterClick or onClusterItemClick.
    mMap.setOnCameraIdleListener(mClusterManager);
    mMap.setOnMarkerClickListener(mClusterManager);

    /* Cluster Manager */
    mClusterManager.setOnClusterClickListener(this);
    mClusterManager.setOnClusterItemClickListener(this);

    if(mLastMarkers != null) {
      setMarkers(mLastMarkers);
      mLastMarkers = null;
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Both sizes must be positive, as newLatLngBounds in setCameraPosition needs a laid-out view.
    super.onSizeChanged(w, h, oldw, oldh);
    // A camera whose bounds waited for layout is applied once the view has a size.
    if (mMap != null && mLastCameraPosition != null && w > 0 && h > 0) {
      ReadableMap lastCameraPosition = mLastCameraPosition;
      mLastCameraPosition = null;
      setCameraPosition(lastCameraPosition);
    }
  }

  private void setupClusterManager(GoogleMap map) {
    // A new manager, renderer and algorithm are created on each call; onMapReady is the only
    // caller.
    mClusterManager = new ClusterManager<GoogleMapClusterItem>(mReactContext, map);
    mClusterItemRenderer  = new GoogleMapClusterItemRenderer(mReactContext, map, mClusterManager, this);
    mClusterAlgorithm = new NonHierarchicalDistanceBasedAlgorithm<GoogleMapClusterItem>();

    mClusterManager.setRenderer(mClusterItemRenderer);
    mClusterManager.setAlgorithm(mClusterAlgorithm);
  }

  @Override
  public void onMapClick(LatLng latLng) {
    // clear any selected markers
    clearSelectedMarker();

    // create map event
    WritableMap event = Arguments.createMap();
    // Tap position is sent as a latitude/longitude map.
    event.putMap("position", _getLatLngMap(latLng));

    _dispatchEvent("topMapTap", event);
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    // Changes arriving within the threshold are flagged as continuous
    long currentTime = System.currentTimeMillis();

    // Both branches record the time, so a steady stream of changes under 500 ms apart stays
    // continuous. The first change is never continuous, as Long.MIN_VALUE plus 500 is still far
    // below any current time.
    if(mLastCameraChangeCall + CAMERA_CHANGE_REACT_THRESHOLD_MS > currentTime) {
      _emitCameraChangeEvent(cameraPosition, true);
      mLastCameraChangeCall = currentTime;
    } else {
      _emitCameraChangeEvent(cameraPosition, false);
      mLastCameraChangeCall = currentTime;
    }
  }

  private void _emitCameraChangeEvent(CameraPosition cameraPosition, boolean isContinuous) {
    // create map event
    WritableMap event = Arguments.createMap();
    WritableMap region = Arguments.createMap();
    WritableMap bounds = Arguments.createMap();

    // Visible bounds are read from the projection at the time of the event.
    LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
    bounds.putMap("southWest", _getLatLngMap(latLngBounds.southwest));
    bounds.putMap("northEast", _getLatLngMap(latLngBounds.northeast));

    region.putDouble("zoom", cameraPosition.zoom);
    region.putDouble("bearing", cameraPosition.bearing);
    // Tilt is sent as viewingAngle, the same key setCameraPosition accepts.
    region.putDouble("viewingAngle", cameraPosition.tilt);
    region.putMap("position", _getLatLngMap(cameraPosition.target));
    region.putMap("bounds", bounds);
    event.putMap("region", region);

    event.putBoolean("continuous", isContinuous);

    _dispatchEvent("topChange", event);
  }

  @Override
  public boolean onClusterItemClick(GoogleMapClusterItem marker) {
    if(marker == null) return false;

    if(marker.getId() != null) {
      // set marker reference & marker key
      mSelectedMarker = marker;
      mSelectedMarkerKey = marker.getId();

      // create map event
      WritableMap event = Arguments.createMap();
      // The reported key is read from mMarkerKeys by the item's id.
      event.putDouble("markerKey", mMarkerKeys.get(marker.getId()));

      _dispatchEvent("topMarkerTap", event);
    }

    // Returning false lets the map run its default marker-click handling.
    return false;
  }

  @Override
  public boolean onClusterClick(Cluster<GoogleMapClusterItem> cluster) {
    // clear any selected item references
    clearSelectedMarker();

    // Every item in the cluster goes into the bounds, and the camera then fits them with 100 px
    // padding.
    if(cluster != null && cluster.getItems().size() > 0) {
      LatLngBounds.Builder builder = LatLngBounds.builder();
      for(GoogleMapClusterItem item : cluster.getItems()) {
        builder.include(item.getPosition());
      }

      LatLngBounds bounds = builder.build();
      WritableMap event = Arguments.createMap();
      // The event carries only the target id set by _dispatchEvent.
      _dispatchEvent("topClusterTap", event);

      // animate to new bounds
      try {
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
      } catch (Exception e) {
        mCrashlytics.log("3/GoogleMapView: " + e.getMessage());
        FirebaseCrashlytics.getInstance().recordException(e);
      }

      // True consumes the click so the map's default handling is skipped.
      return true;
    }

    return false;
  }

  public void clearSelectedMarker() {
    GoogleMapClusterItem selectedMarker = getSelectedMarkerRef();
    // Nothing changes when no item is resolved, so a pending key alone stays set.
    if(selectedMarker == null) return;

    mSelectedMarkerKey = -1;
    mSelectedMarker = null;
  }

  /**
   * The key is stored until its marker is known. Once the map is ready, a key whose marker is
   * already on the map selects it at once and the stored key is cleared; otherwise setMarkers
   * resolves it later.
   */
  public void setSelectedMarkerKey(double markerKey) {
    // Set before the map check so the key is kept until the map exists.
    mSelectedMarkerKey = markerKey;
    if(mMap == null){
      return;
    }

    // the marker must already have been added
    GoogleMapClusterItem marker = markerKey > 0 ? mMarkerCache.get(markerKey) : null;
    if(marker == null) {
      Log.w(TAG, "selected marker not found");
      return;
    }

    mSelectedMarker = marker;
    // Cleared once resolved so setMarkers stops resolving it again.
    mSelectedMarkerKey = -1;
  }

  /** removes all markers from the map **/
  public void removeAllMarkers() {
    // The maps are replaced with new, empty ones.
    mMarkerCache = new HashMap<>();
    mMarkerKeys = new HashMap<>();
    mMarkerIcons = new HashMap<>();
    // Markers still waiting for the map go too, or onMapReady draws them.
    mLastMarkers = null;

    if(mMap != null) {
      // The cluster manager's items go too, or the next re-clustering draws them again.
      mClusterManager.clearItems();
      // Also removes every marker and cluster marker drawn on the map.
      mMap.clear();
    }
  }


  /*
    Conversion helpers
   */
  private LatLng _getLatLng(ReadableMap m) {
    if(m == null) {
      return null;
    }

    // Both keys must exist; otherwise null tells callers to skip the point.
    if(!m.hasKey("latitude") || !m.hasKey("longitude")) {
      return null;
    }

    return new LatLng(m.getDouble("latitude"), m.getDouble("longitude"));
  }

  private WritableMap _getLatLngMap(LatLng position) {
    WritableMap map = Arguments.createMap();
    map.putDouble("latitude", position.latitude);
    map.putDouble("longitude", position.longitude);

    return map;
  }

  private void _dispatchEvent(String eventName, WritableMap event) {
    // The view id tells React Native which component the event belongs to.
    event.putInt("target", getId());
    mReactContext
        .getJSModule(RCTEventEmitter.class)
        .receiveEvent(getId(), eventName, event);

  }


  /*
    GETTERS / SETTERS
  */
  public GoogleMapClusterItem getSelectedMarkerRef() {
    // Returns null when no item is selected.
    if(mSelectedMarker != null) {
      return mSelectedMarker;
    }

    return null;
  }

  public boolean shouldRenderClusters(){
    return mShouldRenderClusters;
  }

  private boolean markerIsVisibleOnScreen(GoogleMapClusterItem item) {
    // True when the item's position lies inside the visible bounds; needs mMap to be set.
    return mMap.getProjection().getVisibleRegion().latLngBounds.contains(item.getPosition());
  }

}
