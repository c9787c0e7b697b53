/*
 * Exposes map helpers to JavaScript as the native module GoogleMapManager. It provides map-type
 * and travel-mode constants, opens directions through a maps URL, and runs Places autocomplete and
 * place-id lookups that answer through callbacks. Autocomplete builds a GoogleApiClient on its
 * first use. Queries made before the client connects are queued, then run in onConnected or
 * answered with an error in onConnectionFailed. Each query runs in its own AsyncTask, which blocks
 * on the Places result and passes an array of name and placeId maps to the callback.
 */
package com.zenvilio.rctgooglemaps;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GoogleMapModule extends ReactContextBaseJavaModule {
	/**
	 * These values are exported through getConstants, and launchNavigation maps them to the dirflg
	 * query parameter.
	 */
	public final static int	TRAVEL_MODE_DRIVING   = 0x0000;
	public final static int	TRAVEL_MODE_TRANSIT   = 0x0001;
	public final static int	TRAVEL_MODE_BICYCLING = 0x0002;
	public final static int	TRAVEL_MODE_WALKING   = 0x0003;

	/**
	 * Created by the first placeAutocomplete call; geocodePlaceId uses whichever client that call
	 * created.
	 */
	private GoogleApiClient mGoogleApiClient;
	// Queries made while the client is not connected, answered when it connects or fails.
	private final Queue<AutocompleteTaskParams> mPendingQueries = new ConcurrentLinkedQueue<>();

	public GoogleMapModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public Map<String, Object> getConstants() {
		Map<String, Object> constants = new HashMap<String, Object>();
		// MapModule.MapType
		constants.put("mapTypeNone", GoogleMap.MAP_TYPE_NONE);
		constants.put("mapTypeHybrid", GoogleMap.MAP_TYPE_HYBRID);
		constants.put("mapTypeSatellite", GoogleMap.MAP_TYPE_SATELLITE);
		constants.put("mapTypeNormal", GoogleMap.MAP_TYPE_NORMAL);
		constants.put("mapTypeTerrain", GoogleMap.MAP_TYPE_TERRAIN);
		// MapModule.TravelMode
		constants.put("travelModeDriving", TRAVEL_MODE_DRIVING);
		constants.put("travelModeTransit", TRAVEL_MODE_TRANSIT);
		constants.put("travelModeBicycling", TRAVEL_MODE_BICYCLING);
		constants.put("travelModeWalking", TRAVEL_MODE_WALKING);
		return constants;
	}

	@ReactMethod
	public void launchNavigation(String startAddress, String destinationAddress, Integer travelMode) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http")
				.authority("maps.google.com")
				.appendPath("maps")
				.appendQueryParameter("daddr", destinationAddress);
		if (startAddress != null) {
			builder.appendQueryParameter("saddr", startAddress);
		}

		if (travelMode != null) {
			// Transit (1) gives "r", bicycling gives "b" and walking gives "w". Driving and any
			// other number give "d", and a null travelMode leaves dirflg out entirely.
			String dirflg = "d";
			switch (travelMode) {
				case TRAVEL_MODE_BICYCLING:
					dirflg = "b";
					break;
				case TRAVEL_MODE_TRANSIT:
					dirflg = "r";
					break;
				case TRAVEL_MODE_WALKING:
					dirflg = "w";
					break;
			}

			builder.appendQueryParameter("dirflg", dirflg);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());

		// The activity is started from the application context rather than an Activity, which
		// Android only allows with FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getReactApplicationContext().startActivity(intent);
	}

	@ReactMethod
	public void placeAutocomplete(final String text, final Callback callback) {
		// The first call builds and connects the client; its query, like any made while the client
		// is not connected, waits in mPendingQueries and runs once in onConnected.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(getReactApplicationContext())
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle bundle) {
							AutocompleteTaskParams query;
							while ((query = mPendingQueries.poll()) != null) {
								_getAutocompletePredictions(query.text, query.callback);
							}
						}

						@Override
						public void onConnectionSuspended(int i) {
							Log.w(getName(), "onConnectionSuspended: " + i);
						}
					})
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						@Override
						public void onConnectionFailed(ConnectionResult connectionResult) {
							Log.e(getName(), "onConnectionFailed");
							AutocompleteTaskParams query;
							while ((query = mPendingQueries.poll()) != null) {
								query.callback.invoke("connection failed");
							}
							// Disconnecting leaves the client unconnected, so the next
							// placeAutocomplete call queues its query and tries connect again.
							mGoogleApiClient.disconnect();
						}
					})
					.addApi(Places.GEO_DATA_API)
					.build();
			mPendingQueries.add(new AutocompleteTaskParams(text, callback));
			mGoogleApiClient.connect();
		} else if (mGoogleApiClient.isConnected()) {
			_getAutocompletePredictions(text, callback);
		} else {
			mPendingQueries.add(new AutocompleteTaskParams(text, callback));
			mGoogleApiClient.connect();
		}
	}

	@ReactMethod
	public void geocodePlaceId(final String placeId, final Callback callback) {
		Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId)
				.setResultCallback(new ResultCallback<PlaceBuffer>() {
					@Override
					public void onResult(PlaceBuffer places) {
						// Success needs an OK status and at least one place, and only the first
						// place is used. The callback receives either a null error with a map
						// holding position.latitude and position.longitude, or the single argument
						// "Error".
						if (places.getStatus().isSuccess() && places.getCount() > 0) {
							final Place place = places.get(0);
							WritableNativeMap map = new WritableNativeMap();
							WritableNativeMap position = new WritableNativeMap();

							position.putDouble("latitude", place.getLatLng().latitude);
							position.putDouble("longitude", place.getLatLng().longitude);
							map.putMap("position", position);

							callback.invoke(null, map);
						} else {
							callback.invoke("Error");
						}
						// The buffer is released on both branches, after the needed values have
						// been copied out.
						places.release();
					}
				});
	}

	private void _getAutocompletePredictions(final String text, final Callback callback) {
		// A new AsyncTask is needed for each query, because an AsyncTask instance can only be
		// executed once.
		new AutocompleteTask().execute(new AutocompleteTaskParams(text, callback));
	}

	private static class AutocompleteTaskParams {
		public String   text;
		public Callback callback;

		AutocompleteTaskParams(String text, Callback callback) {
			this.text = text;
			this.callback = callback;
		}
	}

	private class AutocompleteTask extends AsyncTask<AutocompleteTaskParams, Void, Void> {

		@Override
		protected Void doInBackground(AutocompleteTaskParams... params) {
			// Limits predictions to geocoding results.
			AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
					.setTypeFilter(AutocompleteFilter.TYPE_FILTER_GEOCODE)
					.build();

			// Fixed search bounds
			LatLngBounds bounds = new LatLngBounds(new LatLng(40.0, 4.0), new LatLng(41.0, 5.0));

			PendingResult<AutocompletePredictionBuffer> result =
					Places.GeoDataApi
							.getAutocompletePredictions(mGoogleApiClient, params[0].text,
									bounds, typeFilter);
			WritableNativeArray data = new WritableNativeArray();
			// await blocks until the Places result arrives, which is why this runs in
			// doInBackground rather than on the main thread.
			final AutocompletePredictionBuffer autocompletePredictions = result.await();
			for (AutocompletePrediction prediction : autocompletePredictions) {
				WritableNativeMap response = new WritableNativeMap();
				// Passing null to getFullText returns the text with no styling spans.
				response.putString("name", prediction.getFullText(null).toString());
				response.putString("placeId", prediction.getPlaceId());
				data.pushMap(response);
			}
			// The callback is invoked from the background thread with a null error. The buffer is
			// released only after every prediction has been copied into the array.
			params[0].callback.invoke(null, data);
			autocompletePredictions.release();

			return null;
		}
	}

	@Override
	public String getName() {
		// JavaScript looks up this module under this name.
		return "GoogleMapManager";
	}
}
