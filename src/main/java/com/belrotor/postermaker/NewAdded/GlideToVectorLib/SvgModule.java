/*
 * Chains two calls on the j_2 registry passed to a: first q with f_2, PictureDrawable and a new
 * h_2, then a on q's result with InputStream, f_2 and a new g_2. c always returns false.
 */
package com.belrotor.postermaker.NewAdded.GlideToVectorLib;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j_2;

import d0.f_2;

import d2.a_2;

import java.io.InputStream;

import y.g_2;
import y.h_2;

public class SvgModule extends a_2 {
    @Override
    public void a(@NonNull Context context, @NonNull c_2 glide, @NonNull j_2 registry) {
        registry.q(f_2.class, PictureDrawable.class, new h_2())
                .a(InputStream.class, f_2.class, new g_2());
    }

    @Override
    public boolean c() {
        return false;
    }
}
