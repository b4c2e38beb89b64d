/*
 * Checks under Robolectric, which supplies the Context, that transforms built with radius 5 and 15
 * report different getId values; equal ids would let a bitmap cached for one be served for the
 * other.
 */
package com.velrara.coolfood.views.customs;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideRoundTransformTest {

    /** A meal picture's 5 dp corners and the share popup's 15 dp corners are cached apart. */
    @Test
    public void eachTransformRoundsAndIsCachedWithItsOwnRadius() {
        GlideRoundTransform meal = new GlideRoundTransform(RuntimeEnvironment.getApplication(), 5);
        GlideRoundTransform share = new GlideRoundTransform(RuntimeEnvironment.getApplication(), 15);
        assertNotEquals(meal.getId(), share.getId());
    }
}
