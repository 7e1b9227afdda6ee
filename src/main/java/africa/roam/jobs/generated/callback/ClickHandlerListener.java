package africa.roam.jobs.generated.callback;

import android.view.View;

/**
 * Click listener of the sign-up bindings: each bound view gets one with its own source id, and a
 * click is handed to the binding's handleClick with that id.
 */
public final class ClickHandlerListener implements View.OnClickListener {
    final SignupHandlersBinding mListener;
    final int mSourceId;

    public ClickHandlerListener(SignupHandlersBinding listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.handleClick(mSourceId, callbackArg_0);
    }

    public interface SignupHandlersBinding {
        void handleClick(int sourceId, View callbackArg_0);
    }
}
