package app.glide;

import d8.k_2;

import app.request.a_2;
import app.request.e_2;

import t7.b_2;
import t7.f_2;
import t7.h_2;
import t7.m_2;

import w7.l_2;

public final class AppRequestOptions extends e_2 {
    @Override
    public final a_2 B() {
        return (AppRequestOptions) super.B();
    }

    @Override
    public final AppRequestOptions a(a_2<?> other) {
        return (AppRequestOptions) super.a(other);
    }

    @Override
    public final a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public final a_2 c_5() {
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public final Object clone() {
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public final a_2 d(Class resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    public final a_2 e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public final a_2 f(l_2 strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    public final a_2 g(k_2 transformation) {
        return (AppRequestOptions) super.g(transformation);
    }

    @Override
    public final a_2 h(int resourceId) {
        return (AppRequestOptions) super.h(resourceId);
    }

    @Override
    public final a_2 i(int priority) {
        return (AppRequestOptions) super.i(priority);
    }

    // Always throws a NullPointerException.
    @Override
    public final a_2 j(b_2 format) {
        throw null;
    }

    @Override
    public final a_2 l() {
        this.t = true;
        return this;
    }

    @Override
    public final a_2 m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public final a_2 n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public final a_2 o() {
        return (AppRequestOptions) super.o();
    }

    @Override
    public final a_2 q(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.q(overrideWidth, overrideHeight);
    }

    @Override
    public final a_2 r(int whenToSet) {
        return (AppRequestOptions) super.r(whenToSet);
    }

    @Override
    public final a_2 s() {
        return (AppRequestOptions) super.s();
    }

    @Override
    public final a_2 u(h_2 option, Object value) {
        return (AppRequestOptions) super.u(option, value);
    }

    @Override
    public final a_2 v(f_2 diskCacheStrategy) {
        return (AppRequestOptions) super.v(diskCacheStrategy);
    }

    @Override
    public final a_2 w(boolean flag) {
        return (AppRequestOptions) super.w(flag);
    }

    @Override
    public final a_2 x(int theme) {
        return (AppRequestOptions) super.x(theme);
    }

    // Always throws a NullPointerException.
    @Override
    public final a_2 z(m_2 resourceTransformation) {
        throw null;
    }
}
