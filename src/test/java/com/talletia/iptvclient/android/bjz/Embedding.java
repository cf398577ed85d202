/*
 * Prepares what MainFrameActivity's embedded pages need. embedding replaces the sdksandbox
 * feature-flag object with one that has a single flag turned off; call it before building the
 * frame. The two shadows, registered through @Config(shadows = ...), return the parent field the
 * framework itself sets. The flag object is a static field, so the change holds until something
 * sets it again.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.Activity;
import android.app.ActivityGroup;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Test support: what the screens that MainFrameActivity embeds need under Robolectric. */
final class Embedding
{
    private Embedding()
    {
    }

    /**
     * LocalActivityManager.startActivity fails under Robolectric on SDK 35 while the SDK-sandbox
     * flag sandboxActivitySdkBasedContext is on (its check asks the package manager for a value
     * Robolectric does not serve); with the flag off, as on devices without an SDK sandbox, the
     * embedded screens start.
     */
    static void embedding()
    {
        // The fake is built over the real FeatureFlagsImpl, which answers the flags not set here.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Flags answers through its static FEATURE_FLAGS, so replacing that field changes what
        // every flag check sees.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /**
     * Robolectric's ShadowActivity answers getParent() from its own field, which only its setParent
     * fills; this shadow answers the parent that LocalActivityManager gave the activity, as Android
     * does, so embedded screens reach their ActivityGroup.
     */
    @Implements(Activity.class)
    public static class ShadowEmbeddedActivity extends ShadowActivity
    {
        @Implementation
        protected Activity getParent()
        {
            // realActivity is the Activity being shadowed, and mParent is the field in which
            // Activity itself keeps its parent.
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /**
     * The same for ActivityGroups, whose Robolectric shadow would otherwise answer
     * getCurrentActivity() and getParent() from fields of its own; here the real ActivityGroup
     * answers from its LocalActivityManager.
     */
    @Implements(ActivityGroup.class)
    public static class ShadowEmbeddedActivityGroup extends ShadowEmbeddedActivity
    {
    }

}
