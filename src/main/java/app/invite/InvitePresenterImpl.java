/*
 * Produces a shareable invite link for the current user. requestInviteLink fetches the user's
 * hashed id from UserRepository. createInviteLink then builds a Firebase Dynamic Link whose target
 * carries that id as the invitedby value, with a title and description taken from string
 * resources. Firebase shortens the link and the view receives the short URI; if shortening fails,
 * the presenter logs, swaps the preview image and shows the long link instead.
 */
package app.invite;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.HashIdResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.exception.log.invite.InviteLink_1_LogException;
import com.jallelor.cupist.exception.log.invite.InviteLink_2_LogException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class InvitePresenterImpl implements InvitePresenter {
	private InviteView view;
	private UserRepository userRepository;
	/**
	 * Read from the static GlamApp.resources at construction and used for the preview title and
	 * description.
	 */
	private Resources resources;

	public InvitePresenterImpl( InviteView view ) {
		this.view = view;
		this.userRepository = UserRepository.getInstance();
		this.resources = GlamApp.resources;
	}

	@Override
	public void requestInviteLink() {
    	view.setLoading( true );
    	userRepository.getHashId( new LoadDataCallBack< HashIdResponse >() {
			@Override
			public void onDataLoaded( HashIdResponse hashIdResponse ) {
				view.dismissLoading();
				// A null or empty hashed id makes createInviteLink return without showing
				// anything, so dismissing the loading state is then the only visible effect.
				createInviteLink( hashIdResponse.hashed_id );
			}

			@Override
			public void onDataNotAvailable( ErrorType errorType ) {
				view.dismissLoading();
			}
		} );
	}

	private void createInviteLink( String hashedId ) {
		if( TextUtils.isEmpty( hashedId ) ) {
			return;
		}
		
		GlamApp glamApp = GlamApp.instance.get();
		// Comes from the app's constant data source and serves as the domain prefix for both the
		// long link and the short link.
		String firebaseDynamicLinkUrl = glamApp.getConstantDataSource().getFirebaseDynamicLinkUrl();
		
		DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance()
				.createDynamicLink()
				.setLink( Uri.parse( "http://www.app.example/app/download/?invitedby=" + hashedId ) )
				.setDomainUriPrefix( firebaseDynamicLinkUrl )
				.setAndroidParameters(
						new DynamicLink.AndroidParameters.Builder()
								.build()
				)
				.setIosParameters(
						new DynamicLink.IosParameters.Builder( "com.example.app" )
								.build()
				)
				.setSocialMetaTagParameters(
						new DynamicLink.SocialMetaTagParameters.Builder()
								.setTitle( resources.getString( R.string.invite_friends_message_title ) )
								.setDescription( resources.getString( R.string.invite_friends_message_subtitle ) )
								.setImageUrl( Uri.parse( "https://firebasestorage.googleapis.com/v0/b/app-bucket.example/o/app_logo.png?alt=media&token=STORAGE_TOKEN" ) )
								.build()
				);

		if( builder == null ) {
			return;
		}
		
		// Loading is shown again for the shortening request, because the hashed-id callback
		// already dismissed it.
		view.setLoading( true );
		
		// Builds the long link first and sets it explicitly, then Firebase shortens it
		// asynchronously; the listener runs once that task finishes.
		builder.setLongLink( builder.buildDynamicLink().getUri() )
				.buildShortDynamicLink().addOnCompleteListener( new OnCompleteListener< ShortDynamicLink >() {
			@Override public void onComplete( Task< ShortDynamicLink > task ) {
				view.dismissLoading();
				
				if( task.isSuccessful() ) {
					Uri shortLink = task.getResult().getShortLink();
					view.showShortLink( shortLink );
				} else {
					// fall back to the long link with a different preview image
					new InviteLink_1_LogException().log();
					// Replaces the whole social tag block, so the fallback link keeps only this
					// image and loses the title and description set above.
					builder.setSocialMetaTagParameters(
							new DynamicLink.SocialMetaTagParameters.Builder()
									.setImageUrl( Uri.parse( "http://storage.app.example/resource/dynamic_link/invite.png" ) )
									.build()
					);
					Uri uri = builder.buildDynamicLink().getUri();
					if( uri == null ) {
						new InviteLink_2_LogException().log();
					}
					
					view.showShortLink( uri );
				}
			}
		});
	}

	@Override public void initialize() {
		
	}

	@Override public void onStart() {
		
	}

	@Override public void onStop() {
		
	}

	@Override public void onResume() {
		
	}

	@Override public void onPause() {
		
	}

	@Override public void releaseResources() {
		
	}

	@Override public void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
		
	}
}
