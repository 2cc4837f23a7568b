/*
 * Shows one splash frame per timer tick on the UI thread, reading the image at the controller's
 * current index from assets; it ends the splash once all images are shown, or at once on a decode,
 * memory or I/O failure.
 */
package com.tencent.cosdk.module.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

class SplashFrameRunnable implements Runnable {
	final SplashController controller;

	SplashFrameRunnable(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if ((this.controller.splashImage == null)
				|| (this.controller.imageCount <= this.controller.imageIndex)) {
			this.controller.cleanup();
			// While a fade-out runs, its listener calls finishSplash, so finishing here as well
			// would report completion twice.
			if ((!this.controller.hasAnimation)
					|| (this.controller.animation == null)) {
				this.controller.finishSplash();
			}
		} else {
			try {
				InputStream image = this.controller.activity.getResources().getAssets()
						.open(this.controller.buildImagePath(this.controller.imageIndex));
				Bitmap bitmap = BitmapFactory.decodeStream(image);
				image.close();
				if (bitmap != null) {
					this.controller.splashImage.setImageBitmap(bitmap);
					// Only the last image (index + 1 == count, e.g. index 2 of 3) starts the fade.
					if ((this.controller.hasAnimation)
							&& (this.controller.animation != null)
							&& (this.controller.imageCount == this.controller.imageIndex + 1)) {
						this.controller.startFadeOut();
					}
					// Advancing only after a display means the tick after the last image takes the
					// end branch above.
					this.controller.imageIndex += 1;
				} else {
					// Undecodable image data ends the splash instead of skipping the frame.
					this.controller.cleanup();
					this.controller.finishSplash();
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				this.controller.cleanup();
				this.controller.finishSplash();
			} catch (IOException e) {
				e.printStackTrace();
				this.controller.cleanup();
				this.controller.finishSplash();
			}
		}
	}
}
