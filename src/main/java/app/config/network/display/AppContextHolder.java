/*
 * Turns an ad request into a result through the shared overlay manager, then takes one of three
 * paths: load the result's first image source asynchronously, record the size of a bitmap the
 * result already holds, or report an error. When an image arrives, it is stored on the result, and
 * its width and height go into the extras map of the result's ad info and the log. Failures go
 * back through the request's report methods.
 */
package app.config.network.display;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.config.network.agent.AdRequest;
import ad.agent.OverlayManager;
import app.config.network.model.AdResult;
import app.config.support.base.loader.AdLoadListener;
import app.config.support.base.loader.AdLoader;
import app.config.support.base.log.Logger;
import app.shared.util.text.codec.StringDecoder;
import app.shared.util.text.codec.TextDecoder;

public class AppContextHolder {
	public static void loadAds(final AdRequest request) {
		// A null request does nothing.
		if (request != null) {
			// A null result is reported as a failure and ends the call.
			final AdResult result = OverlayManager.getManager().createAd(request);
			if (result == null) {
				request.reportFailure(TextDecoder.decode(new byte[] {  }, 181), StringDecoder.decode(new byte[] {  }, 12), "", "");
				return;
			}else {
				// Only the first source is loaded. An empty or null list falls through to the next
				// branches.
				if (result.getSources() != null && result.getSources().size() > 0) {
					// Load the bitmap from the first source
					String source = result.getSources().get(0);
					AdLoader.getLoader().load(OverlayManager.getManager().getApplication(), source, new AdLoadListener() {
						@Override
						public void onAdLoaded(String key, Bitmap bitmap) {
							// This runs after loadAds has returned. The bitmap is stored only if
							// the result still has none, so a later callback never replaces it.
							if (bitmap != null && result.getBitmap() == null) {
								result.setBitmap(bitmap);
								AdRequest adInfo = result.getAdInfo();
								if (adInfo != null) {
									HashMap<String, String> extras = adInfo.getExtras();
									if (extras != null) {
										// Sizes are stored as decimal strings; a 320-pixel-wide
										// image gives "320".
										String width = String.valueOf(bitmap.getWidth());
										extras.put(StringDecoder.decode(new byte[] {  }, 35), width);
										String height = String.valueOf(bitmap.getHeight());
										extras.put(StringDecoder.decode(new byte[] {  }, 32), height);
										String requestInfo = StringDecoder.decode(new byte[] {  }, 237) + request.getPrefix() + TextDecoder.decode(new byte[] {  }, 244) + request.getSuffix();
										Logger.log(StringDecoder.decode(new byte[] {  }, 168), requestInfo);
										String sizeInfo = TextDecoder.decode(new byte[] {  }, 244) + bitmap.getWidth() + TextDecoder.decode(new byte[] {  }, 242)  + bitmap.getHeight();
										Logger.log(TextDecoder.decode(new byte[] {  }, 142), sizeInfo);
									
									}
								}
							}
						}

						@Override
						public void onAdFailed(String key, String message) {
							// The reported message joins the loader's key and message.
							String errorMessage = TextDecoder.decode(new byte[] {  }, 155) + key + TextDecoder.decode(new byte[] {  }, 224) + message;
							request.reportError(StringDecoder.decode(new byte[] {  }, 97), errorMessage, "", "");
						}
					});
				} else if (result.getBitmap() != null) {
					// Bitmap already present: record its size in the request extras
					AdRequest adInfo = result.getAdInfo();
					if (adInfo != null) {
						HashMap<String, String> extras = adInfo.getExtras();
						if (extras != null) {
							String width = String.valueOf(result.getBitmap().getWidth());
							extras.put(TextDecoder.decode(new byte[] {  }, 150), width);
							String height = String.valueOf(result.getBitmap().getHeight());
							extras.put(StringDecoder.decode(new byte[] {  }, 150), height);
						 
						}
					}
				} else if (TextUtils.isEmpty(result.getKey()) && result.getError() == null && !TextUtils.equals(result.getStatus(), StringDecoder.decode(new byte[] {  }, 96))) {
					// Reached only when the result has no bitmap, no key, no error, and a status
					// other than the decoded value; otherwise nothing is reported.
					request.reportError(TextDecoder.decode(new byte[] {  }, 0), TextDecoder.decode(new byte[] {  }, 179), "", "");
				
				}
			}
		}
	
	}
	
}
