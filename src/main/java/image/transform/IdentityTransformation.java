package image.transform;

import com.bumptech.glide.f_2;

import java.security.MessageDigest;

import t7.m_2;

import w7.v_2;

/**
 * 图片实质没有变换，原样返回
 */
public final class IdentityTransformation<T> implements m_2<T> {
    @Override
    public final v_2 a(f_2 context, v_2 resource, int width, int height) {
        return resource;
    }

    /**
     * Writes no bytes to the digest, so this transformation adds nothing to any key built from it.
     */
    @Override
    public final void b(MessageDigest digest) {
    }

    /**
     * Holds no state, so one instance serves every type.
     */
    public static final IdentityTransformation instance;

    static {
        instance = new IdentityTransformation();
    }
}
