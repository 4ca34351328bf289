/*
 * Runs audio and video editing jobs behind a progress dialog and reports how each one ends. Two
 * paths hand the shared VideoEditHelper to a callback through SubscribeUtils.generate and handle
 * the returned exit code in a second step; executeCommand instead passes a command string to
 * FfmpegRunner and reacts to listener callbacks. The editing flag marks a running job and is
 * cleared on each reported outcome. cancelEditing stops both engines, dismisses the dialog and
 * unsubscribes the CompositeSubscription that holds the job and notice subscriptions.
 */
package com.welremex.audio.editor.cn.editor;

import android.content.Context;

import app.ralletia.callback.EditorErrorCallback;
import app.audio.ffmpeg.FfmpegRunner;
import app.audio.ffmpeg.VideoEditHelper;

import com.fm.commons.http.ContextHolder;
import com.fm.commons.widget.SimpleNotice;
import com.lansosdk.videoeditor.VideoEditor;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.EditProcessDialog;
import com.welremex.audio.editor.cn.domian.EditCommand;
import com.welremex.audio.editor.cn.impl.CommandCallBack;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class VideoEditorHandler {

  public Logger logger = LoggerFactory.getLogger(VideoEditorHandler.class);

  /**
   * Runs command strings for executeCommand, and is told to cancel all its sessions in
   * cancelEditing.
   */
  public FfmpegRunner commandExecutor;
  /**
   * Handed to every callback job; its progress listener drives the dialog.
   */
  public VideoEditHelper editor;
  /**
   * True while a job runs; finalize reads it to choose between cancelling and plain cleanup.
   */
  public boolean editing;
  public Context context;
  /**
   * Added to the dialog only when a new dialog is created.
   */
  public String alertMessage;
  /**
   * Null whenever no job is showing progress, since dismissal nulls it.
   */
  public EditProcessDialog progressDialog;

  /**
   * Holds job and notice subscriptions; RxJava's CompositeSubscription unsubscribes any
   * subscription added after it has itself been unsubscribed.
   */
  public CompositeSubscription subscriptions;


  public VideoEditorHandler(Context context) {
    this(context, "");
  }

  private void initEditor() {
    editor = new VideoEditHelper();
    commandExecutor = new FfmpegRunner();
    // The lambda reads the progressDialog field when it fires, so it always updates whichever
    // dialog is current, or does nothing when none exists.
    editor.setOnProgessListener(((editor, percent) -> {
      if (progressDialog != null) {
        progressDialog.setProgress(percent);
      }
    }));

  }

  public boolean isEditing() {
    return editing;
  }

  public VideoEditorHandler(Context context, String alertMessage) {
    this.context = context;
    this.alertMessage = alertMessage;
    initEditor();
    editing = false;
    subscriptions = new CompositeSubscription();
  }

  /**
   * The alert message is added only on first creation; a hidden existing dialog is shown again
   * without adding the message a second time.
   */
  public void showProgressDialog() {
    if (progressDialog == null) {
      progressDialog = new EditProcessDialog(context);
      progressDialog.show();
      progressDialog.addAlertMsg(alertMessage);
      return;
    }

    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }

  }

  public void updateProgress(int progress) {
    if (progressDialog != null) {
      progressDialog.setProgress(progress);
    }
  }

  /**
   * Dismissal is posted to the UI thread and nulls the field, so the next task builds a fresh
   * dialog. It is not kept in subscriptions, so cancelEditing's unsubscribe does not drop it.
   */
  public void dismissProgressDialog() {
    SubscribeUtils.doOnUIThread(new Action0() {
      @Override
      public void call() {
        if(progressDialog == null){
          return;
        }
        progressDialog.dismiss();
        progressDialog = null;
      }
    });
  }

  @Override
  public void finalize() throws Throwable {
    // A job still marked as running is cancelled, which also unsubscribes; otherwise the handler
    // drops its editor and subscriptions directly.
    if (editing) {
      cancelEditing();
    } else {
      editor = null;
      subscriptions.unsubscribe();
      System.gc();
      logger.info("video editor handler finalize");
    }
    super.finalize();
  }

  public void setAlertMessage(String message) {
    alertMessage = message;
  }

  /**
   * The notice is posted to the UI thread, and its subscription is kept so that cancelEditing can
   * drop one still pending.
   */
  public void showNotice(String text) {
    Subscription subscription = SubscribeUtils.doOnUIThread(() -> {
      SimpleNotice.show(ContextHolder.get(), text);
    });

    subscriptions.add(subscription);
  }

  /**
   * A null callback is ignored without showing a dialog. Unlike showProgressDialog, an existing
   * but hidden dialog is not shown again here.
   */
  public void runEditorCallback(EditorCallBack callBack) {
    if (callBack == null) {
      return;
    }

    if (progressDialog == null) {
      progressDialog = new EditProcessDialog(context);

      progressDialog.show();
      progressDialog.addAlertMsg(alertMessage);
    }

    Subscription subscription = SubscribeUtils.generate(() -> {
      // The flag is set inside the producer, so it turns true only when generate runs the job, not
      // when this method returns.
      editing = true;
      return Observable.just(Integer.valueOf(callBack.execute(editor)));
    }, exitCode -> {
      dismissProgressDialog();
      editing = false;
      // Only 0 counts as success; for example an exit code of 1 gives the failed text followed by
      // ", code :1".
      if (exitCode.intValue() != 0) {
        showNotice(ContextHolder.get().getString(R.string.audio_editing_failed) + ", code :" + String.valueOf(exitCode));
      } else {
        showNotice(ContextHolder.get().getString(R.string.audio_editing_success));
      }

    });


    subscriptions.add(subscription);
  }

  /**
   * Same flow as runEditorCallback, but no notice is shown; the listener receives the exit code
   * and VideoEditor's error log, which is logged at error level on every outcome, including
   * success.
   */
  public void runEditorCallbackWithError(EditorErrorCallback editTaskListener) {
    if (editTaskListener == null) {
      return;
    }

    showProgressDialog();

    Subscription subscription = SubscribeUtils.generate(() -> {
      editing = true;
      return Observable.just(Integer.valueOf(editTaskListener.execute(editor)));
    }, exitCode -> {
      dismissProgressDialog();
      editing = false;
      String errorMsg = VideoEditor.getErrorLog();
      logger.error(errorMsg);
      editTaskListener.onFinished(exitCode, errorMsg);

    });


    subscriptions.add(subscription);

  }

  public void executeCommand(String command, CommandCallBack callBack) {
    if (callBack == null) {
      return;
    }

    showProgressDialog();

    // Set at once here, unlike the Rx paths. The run is not added to subscriptions; cancelEditing
    // stops it through cancelAllSessions.
    editing = true;


    commandExecutor.executeCommand(command, new MobileFFmpegExecuteListener() {
      @Override
      public void onCancel() {
        // A cancelled run never calls callBack.onFinished.
        editing = false;
        dismissProgressDialog();

      }

      @Override
      public void onFailed(String msg) {
        // The callback runs before the flag is cleared and the dialog is dismissed, so isEditing
        // still reports true inside it.
        callBack.onFinished(false, msg);
        editing = false;
        dismissProgressDialog();
      }

      @Override
      public void onProgress(int pct) {
        updateProgress(pct);
      }

      @Override
      public void onSuccess() {
        callBack.onFinished(true, "");
        editing = false;
        dismissProgressDialog();

      }
    });

  }

  /**
   * Cancels both engines whichever path started the job; the dialog dismissal is posted to the UI
   * thread, while the flag is cleared immediately.
   */
  public void cancelEditing() {
    editor.cancel();
    commandExecutor.cancelAllSessions();

    dismissProgressDialog();
    editing = false;
    subscriptions.unsubscribe();
    logger.info("video editor handler cancel");
  }


}
