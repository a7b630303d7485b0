// Stand-in for RxErrorHandler 2.x (me.jessyan.rxerrorhandler): an Observer whose errors go to the shared RxErrorHandler; subclasses write onNext.
package me.jessyan.rxerrorhandler.handler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final RxErrorHandler handler;

    public ErrorHandleSubscriber(RxErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    /** Subclasses that override this call super so the shared listener still sees the error. */
    @Override
    public void onError(Throwable t) {
        if (handler != null) handler.handleError(t);
    }
}
