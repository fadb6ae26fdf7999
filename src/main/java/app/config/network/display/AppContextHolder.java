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
	public static void loadAds(final AdRequest logTag) {
		if (logTag != null) {
			final AdResult initialized = OverlayManager.getManager().createAd(logTag);
			if (initialized == null) {
				logTag.reportFailure(TextDecoder.decode(new byte[] {  }, 181), StringDecoder.decode(new byte[] {  }, 12), "", "");
				return;
			}else {
				if (initialized.getSources() != null && initialized.getSources().size() > 0) {
					// Load the bitmap from the first source
					String source = (String) initialized.getSources().get(0);
					AdLoader.getLoader().load(OverlayManager.getManager().getApplication(), source, new AdLoadListener() {
						@Override
						public void onAdLoaded(String key, Bitmap host) {
							if (host != null && initialized.getBitmap() == null) {
								initialized.setBitmap(host);
								AdRequest field = initialized.getAdInfo();
								if (field != null) {
									HashMap<String, String> method = field.getExtras();
									if (method != null) {
										String width = String.valueOf(host.getWidth());
										method.put(StringDecoder.decode(new byte[] {  }, 35), width);
										String height = String.valueOf(host.getHeight());
										method.put(StringDecoder.decode(new byte[] {  }, 32), height);
										String requestInfo = StringDecoder.decode(new byte[] {  }, 237) + logTag.getPrefix() + TextDecoder.decode(new byte[] {  }, 244) + logTag.getSuffix();
										Logger.log(StringDecoder.decode(new byte[] {  }, 168), requestInfo);
										String sizeInfo = TextDecoder.decode(new byte[] {  }, 244) + host.getWidth() + TextDecoder.decode(new byte[] {  }, 242)  + host.getHeight();
										Logger.log(TextDecoder.decode(new byte[] {  }, 142), sizeInfo);
									
									}
								}
							}
						}

						@Override
						public void onAdFailed(String key, String message) {
							String errorMessage = TextDecoder.decode(new byte[] {  }, 155) + key + TextDecoder.decode(new byte[] {  }, 224) + message;
							logTag.reportError(StringDecoder.decode(new byte[] {  }, 97), errorMessage, "", "");
						}
					});
				} else if (initialized.getBitmap() != null) {
					// Bitmap already present: record its size in the request extras
					AdRequest adInfo = initialized.getAdInfo();
					if (adInfo != null) {
						HashMap<String, String> extras = adInfo.getExtras();
						if (extras != null) {
							String width = String.valueOf(initialized.getBitmap().getWidth());
							extras.put(TextDecoder.decode(new byte[] {  }, 150), width);
							String height = String.valueOf(initialized.getBitmap().getHeight());
							extras.put(StringDecoder.decode(new byte[] {  }, 150), height);
						 
						}
					}
				} else if (TextUtils.isEmpty(initialized.getKey()) && initialized.getError() == null && !TextUtils.equals(initialized.getStatus(), StringDecoder.decode(new byte[] {  }, 96))) {
					logTag.reportError(TextDecoder.decode(new byte[] {  }, 0), TextDecoder.decode(new byte[] {  }, 179), "", "");
				
				}
			}
		}
	
	}
	
}
