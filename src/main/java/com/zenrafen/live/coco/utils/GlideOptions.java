package com.zenrafen.live.coco.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose methods return GlideOptions instead of RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    public RequestOptions a() {
        return K();
    }

    @Override
    public RequestOptions a(float value) {
        return b(value);
    }

    @Override
    public RequestOptions a(int value) {
        return c(value);
    }

    @Override
    public RequestOptions a(int width, int height) {
        return b(width, height);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return b(priority);
    }

    @Override
    public RequestOptions a(DecodeFormat format) {
        return b(format);
    }

    @Override
    public RequestOptions a(Option option, Object value) {
        return b(option, value);
    }

    @Override
    public RequestOptions a(Transformation transformation) {
        return b(transformation);
    }

    @Override
    public RequestOptions a(DownsampleStrategy strategy) {
        return b(strategy);
    }

    @Override
    public RequestOptions a(RequestOptions options) {
        return b(options);
    }

    @Override
    public RequestOptions a(boolean value) {
        return c(value);
    }

    @Override
    public RequestOptions b(int value) {
        return d(value);
    }

    @Override
    public RequestOptions b(Key key) {
        return c(key);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return c(strategy);
    }

    @Override
    public RequestOptions b(Class resourceClass) {
        return c(resourceClass);
    }

    @Override
    public RequestOptions b(boolean value) {
        return d(value);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return K();
    }

    @Override
    public RequestOptions d() {
        return L();
    }

    @Override
    public RequestOptions e() {
        return M();
    }

    @Override
    public RequestOptions f() {
        return N();
    }

    @Override
    public RequestOptions g() {
        return O();
    }

    @Override
    public RequestOptions h() {
        return P();
    }

    @Override
    public RequestOptions i() {
        return Q();
    }

    @Override
    public RequestOptions j() {
        return R();
    }

    @Override
    public RequestOptions k() {
        return S();
    }

    @Override
    public RequestOptions l() {
        return T();
    }

    public final GlideOptions b(float value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions c(boolean value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions c(DiskCacheStrategy strategy) {
        return (GlideOptions) super.b(strategy);
    }

    public final GlideOptions b(Priority priority) {
        return (GlideOptions) super.a(priority);
    }

    public final GlideOptions c(int value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions d(int value) {
        return (GlideOptions) super.b(value);
    }

    public final GlideOptions d(boolean value) {
        return (GlideOptions) super.b(value);
    }

    public final GlideOptions b(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }

    public final GlideOptions c(Key key) {
        return (GlideOptions) super.b(key);
    }

    public final GlideOptions K() {
        return (GlideOptions) super.a();
    }

    public final <T> GlideOptions b(Option<T> option, T value) {
        return (GlideOptions) super.a(option, value);
    }

    public final GlideOptions c(Class<?> resourceClass) {
        return (GlideOptions) super.b(resourceClass);
    }

    public final GlideOptions b(DecodeFormat format) {
        return (GlideOptions) super.a(format);
    }

    public final GlideOptions L() {
        return (GlideOptions) super.d();
    }

    public final GlideOptions b(DownsampleStrategy strategy) {
        return (GlideOptions) super.a(strategy);
    }

    public final GlideOptions M() {
        return (GlideOptions) super.e();
    }

    public final GlideOptions N() {
        return (GlideOptions) super.f();
    }

    public final GlideOptions O() {
        return (GlideOptions) super.g();
    }

    public final GlideOptions P() {
        return (GlideOptions) super.h();
    }

    public final GlideOptions Q() {
        return (GlideOptions) super.i();
    }

    public final GlideOptions b(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    public final GlideOptions R() {
        return (GlideOptions) super.j();
    }

    public final GlideOptions b(RequestOptions options) {
        return (GlideOptions) super.a(options);
    }

    public final GlideOptions S() {
        return (GlideOptions) super.k();
    }

    public final GlideOptions T() {
        return (GlideOptions) super.l();
    }
}
