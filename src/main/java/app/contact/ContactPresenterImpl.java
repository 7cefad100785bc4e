/*
 * Builds a contact request, sends it through the shared ServiceRepository, and drives the view's
 * loading state. The constructor registers the presenter with its view. loadDeviceInfo caches
 * device values from the app's authorization source, and sendContact uses them when no platform
 * sign is given. On success it posts a thanks message on the default EventBus and closes the
 * activity, and a NOT_FOUND error triggers a resend based on the device.
 */
package app.contact;

import android.content.Intent;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.remote.api.glam.GlamApiService;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.service.ServiceRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.google.gson.JsonObject;

import app.base.MessageText;

public class ContactPresenterImpl implements ContactPresenter {
	private ContactView view;
	private ServiceRepository serviceRepository;
	
	/**
	 * Stay null until loadDeviceInfo runs, so it must be called before any sendContact that takes
	 * the device branch.
	 */
	private String deviceId;
	private String deviceIdEncoding;

	public ContactPresenterImpl( ContactView view ) {
		this.view = view;
		this.view.onSelected( this );
		
		this.serviceRepository = ServiceRepository.getInstance();
	}
	
	@Override
	public void loadDeviceInfo() {
		GlamApp glamApp = GlamApp.instance.get();
		AuthorizationDataSource authorizationDataSource = glamApp.getAuthorizationDataSource();
		
		deviceId = authorizationDataSource.getDeviceId();
		deviceIdEncoding = authorizationDataSource.getDeviceIdEncoding();
	}

	@Override
	public void sendContact( final String title, final String content, final String sign, final String platform ) {
		ContactRequest contactRequest;
		
		// Uses the device pair when either sign or platform is null or empty; for example, sign
		// "abc" with platform "" still sends the device code and deviceId.
		if( sign == null || platform == null || sign.length() == 0 || platform.length() == 0 ) {
			contactRequest =
					new ContactRequest( title, content, GlamApiService.REQUEST_FEEDBACK_WITH_DEVICE.DEVICE.code, deviceId);
		}
		else {
			contactRequest = new ContactRequest( title, content, platform, sign );
		}
		
		view.setLoading( true );

		serviceRepository.contact( contactRequest, new LoadDataCallBack< JsonObject >() {
			@Override
			public void onDataLoaded( JsonObject jsonObject ) {
				view.dismissLoading();
				org.greenrobot.eventbus.EventBus.getDefault().post( new MessageText( R.string.contact_us_in_app_tag_alert_thanks_inquiry ) );
				view.getActivity().finish();

			}

			@Override
			public void onDataNotAvailable( ErrorType errorType ) {
				view.dismissLoading();

				switch( errorType ) {
					// Retries only when a platform was given; the retry passes null for both
					// values, so it takes the device branch and cannot trigger another retry.
					case NOT_FOUND:
						// retry with the device id instead of the platform sign
						if( platform != null && platform.length() > 0 ) {
							sendContact( title, content, null, null );
						}
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void start() {
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
	}
}
