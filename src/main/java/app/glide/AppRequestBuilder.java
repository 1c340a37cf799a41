package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import d8.k_2;

import app.request.a_2;
import app.request.d_2;

import t7.b_2;
import t7.f_2;
import t7.h_2;
import t7.m_2;

import w7.l_2;

public final class AppRequestBuilder<TranscodeType> extends RequestBuilder {

    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    @Override
    public final a_2 B() {
        return (AppRequestBuilder<TranscodeType>) super.B();
    }
    
    @Override
    public final void C(d_2 target) {
        super.C(target);
    }
    
    @Override
    public final RequestBuilder D_2(a_2 requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.D_2(requestOptions);
    }
    
    @Override
    public final RequestBuilder E_2() {
        return (AppRequestBuilder<TranscodeType>) super.E_2();
    }
    
    @Override
    public final RequestBuilder G(Integer thumbnailResourceId) {
        return (AppRequestBuilder<TranscodeType>) super.G(thumbnailResourceId);
    }
    
    @Override
    public final RequestBuilder H(String model) {
        this.F = model;
        this.H = true;
        return (AppRequestBuilder<TranscodeType>) this;
    }
    
    @Override
    public final RequestBuilder I(r7.a_2 gifModel) {
        this.F = gifModel;
        this.H = true;
        return (AppRequestBuilder<TranscodeType>) this;
    }
    
    @Override
    public final a_2 a(a_2 requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.D_2(requestOptions);
    }
    
    @Override
    public final a_2 c_5() {
        return (AppRequestBuilder<TranscodeType>) super.E_2();
    }
    
    @Override
    public final Object clone() {
        return (AppRequestBuilder<TranscodeType>) super.E_2();
    }
    
    @Override
    public final a_2 d(Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.d(resourceClass);
    }
    
    @Override
    public final a_2 f(l_2 strategy) {
        return (AppRequestBuilder<TranscodeType>) super.f(strategy);
    }
    
    @Override
    public final a_2 g(k_2 transformation) {
        return (AppRequestBuilder<TranscodeType>) super.g(transformation);
    }
    
    @Override
    public final a_2 h(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.h(resourceId);
    }
    
    @Override
    public final a_2 i(int priority) {
        return (AppRequestBuilder<TranscodeType>) super.i(priority);
    }
    
    @Override
    public final a_2 j(b_2 format) {
        return (AppRequestBuilder<TranscodeType>) super.j(b_2.PREFER_RGB_565);
    }
    
    @Override
    public final a_2 m() {
        return (AppRequestBuilder<TranscodeType>) super.m();
    }
    
    @Override
    public final a_2 n() {
        return (AppRequestBuilder<TranscodeType>) super.n();
    }
    
    @Override
    public final a_2 o() {
        return (AppRequestBuilder<TranscodeType>) super.o();
    }
    
    @Override
    public final a_2 q(int overrideWidth, int overrideHeight) {
        return (AppRequestBuilder<TranscodeType>) super.q(overrideWidth, overrideHeight);
    }
    
    @Override
    public final a_2 r(int whenToSet) {
        return (AppRequestBuilder<TranscodeType>) super.r(whenToSet);
    }
    
    @Override
    public final a_2 s() {
        return (AppRequestBuilder<TranscodeType>) super.s();
    }
    
    @Override
    public final a_2 u(h_2 option, Object value) {
        return (AppRequestBuilder<TranscodeType>) super.u(option, value);
    }
    
    @Override
    public final a_2 v(f_2 diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.v(diskCacheStrategy);
    }
    
    @Override
    public final a_2 w(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.w(flag);
    }
    
    @Override
    public final a_2 x(int theme) {
        return (AppRequestBuilder<TranscodeType>) super.x(theme);
    }
    
    @Override
    public final a_2 z(m_2 resourceTransformation) {
        return (AppRequestBuilder<TranscodeType>) A(resourceTransformation, true);
    }
}
