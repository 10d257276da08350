/*
 * Subclass of PushHandler that runs sendNotification and showMediaPushContent on
 * BackgroundExecutor instead of the caller's thread. Each getInstance_ call builds a new instance,
 * separate from the PushHandler singleton, though each still reads the saved notification id in
 * its constructor.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class PushHandler_

								extends PushHandler

{


	private Context context;

	private Object rootFragment;



	private PushHandler_(Context context) {

		super( context);

		this.context = context;

		init_();

	}


	public static PushHandler_ getInstance_(Context context) {

		return new PushHandler_(context);

	}



	/**
	 * Replaces only the stored context; the superclass keeps the application context from
	 * construction.
	 */
	public void rebind(Context context) {

		this.context = context;

		init_();

	}




	private void init_() {

	}



	@Override

	void sendNotification(final MediaPushBean mediaPushBean) {

		

		BackgroundExecutor.execute(

			new BackgroundExecutor.Task("", 0, "") {

				public void execute() { 

					try {

						PushHandler_.super.sendNotification( mediaPushBean);

					} catch (Throwable e) {

						// A Throwable from the background body goes to the default uncaught
						// exception handler rather than vanishing with the task.
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);

					}

				}

			}

		

		);

	}

	@Override

	void showMediaPushContent(final MediaPushBean mediaPushBean) {

		

		BackgroundExecutor.execute(

			new BackgroundExecutor.Task("", 0, "") {

				public void execute() { 

					try {

						PushHandler_.super.showMediaPushContent( mediaPushBean);

					} catch (Throwable e) {

						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);

					}

				}

			}

		

		);

	}


	public static PushHandler_ getInstance_(Context context, Object rootFragment) {

		return new PushHandler_(context, rootFragment);

	}


	private PushHandler_(Context context, Object rootFragment) {

		super( context);

		this.context = context;

		this.rootFragment = rootFragment;

		init_();

	}






}
