/*
 * Abstract holder for the four views of the view_player_butter layout, each kept in a final field
 * set once by the constructor. Every static factory ends in ViewDataBinding. The inflate overloads
 * go through inflateInternal with the layout id, and the bind overloads go through bind(component,
 * view, layoutId). The overloads without a component pass DataBindingUtil's default component. The
 * result is cast to this type, so the layout must map to a subclass of it.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

public abstract class ViewPlayerButterBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivMiddle;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final ImageView middle;
    @NonNull
    public final ImageView wave;

    /**
     * _localFieldCount is passed to ViewDataBinding unchanged. The four views are taken in this
     * order, and subclasses must pass them in the same order.
     */
    protected ViewPlayerButterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivMiddle, ProgressBar loading, ImageView middle, ImageView wave
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMiddle = ivMiddle;
        this.loading = loading;
        this.middle = middle;
        this.wave = wave;
    }

    @NonNull
    public static ViewPlayerButterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPlayerButterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewPlayerButterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPlayerButterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewPlayerButterBinding)ViewDataBinding.<ViewPlayerButterBinding>inflateInternal(inflater, R.layout.view_player_butter, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewPlayerButterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root is left detached and its
        // layout parameters are not applied against a parent.
        return (ViewPlayerButterBinding)ViewDataBinding.<ViewPlayerButterBinding>inflateInternal(inflater
                , R.layout.view_player_butter, null, false, component);
    }

    @Deprecated
    public static ViewPlayerButterBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was already inflated from view_player_butter.
        return (ViewPlayerButterBinding)bind(component, view, R.layout.view_player_butter);
    }
}
