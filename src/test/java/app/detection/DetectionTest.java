/*
 * Robolectric tests for the detection parcel round trip, the bounding box and error encoders,
 * ImmutableList's iterator and ResultHolder's type checks. readBack goes through a real Parcel and
 * writes a -1 sentinel after the object, so a reader that stops short of the end or reads past it
 * fails.
 */
package app.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.ListIterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import builders.ResultBuilder;
import encoding.ObjectEncoder;

@RunWith(RobolectricTestRunner.class)
public class DetectionTest {
    static DetectionParcel readBack(DetectionParcel detection) {
        Parcel parcel = Parcel.obtain();
        detection.writeToParcel(parcel, 0);
        // If createFromParcel stops at the wrong position, the readInt after it does not return
        // -1.
        parcel.writeInt(-1);
        // Rewinds, so reading starts at the object's first int.
        parcel.setDataPosition(0);
        DetectionParcel read = DetectionParcel.CREATOR.createFromParcel(parcel);
        assertEquals(-1, parcel.readInt());
        return read;
    }

    @Test
    public void parcelGivesBackEveryField() {
        DetectionParcel detection = new DetectionParcel();
        detection.xMin = 1;
        detection.yMin = 2;
        detection.xMax = 3;
        detection.yMax = 4;
        detection.width = 5;
        detection.height = 6;
        detection.valid = true;
        detection.label = "cat";
        DetectionParcel read = readBack(detection);
        // One joined string compares every field at once, in the order xMin to height, then valid,
        // then label.
        assertEquals("1 2 3 4 5 6 true cat", read.xMin + " " + read.yMin + " " + read.xMax + " " + read.yMax + " " + read.width + " " + read.height + " " + read.valid + " " + read.label);
        // The second pass covers a null label and a false valid, which must also read back.
        detection.label = null;
        detection.valid = false;
        read = readBack(detection);
        assertNull(read.label);
        assertFalse(read.valid);
    }

    @Test
    public void boundingBoxEncoderAddsFiveTaggedFieldsInOrder() throws Exception {
        ArrayList<String> added = new ArrayList<>();
        // Records each add call as name, then FieldTag number, then value, for example xMin1null;
        // values print as null for an empty BoundingBox.
        BoundingBoxEncoder.INSTANCE.encode(new BoundingBox(), (encoding.ObjectEncoderContext) (descriptor, value) ->
                added.add(descriptor.name + ((FieldTag) descriptor.properties.get(ProtoMarker.class)).tag + value));
        assertEquals("[xMin1null, yMin2null, xMax3null, yMax4null, confidenceScore5null]", added.toString());
        // The null context shows the type is rejected with ClassCastException before the context
        // is ever used.
        assertThrows(ClassCastException.class, () -> BoundingBoxEncoder.INSTANCE.encode("text", null));
    }

    @Test
    public void errorEncodersThrowNamingTheClass() {
        for (ObjectEncoder encoder : new ObjectEncoder[] {ProtoErrorEncoderA.INSTANCE, ProtoErrorEncoderB.INSTANCE, ProtoErrorEncoderC.INSTANCE, ProtoErrorEncoderD.INSTANCE, ProtoErrorEncoderE.INSTANCE}) {
            // Each error encoder rejects an Integer with just its class name as the message, the
            // same form Encoders.wrongType builds.
            assertEquals("java.lang.Integer", assertThrows(ClassCastException.class, () -> encoder.encode(7, null)).getMessage());
        }
    }

    @Test
    public void listIteratesBothWaysWithinItsBounds() {
        ImmutableList list = new ImmutableList("a", "b", "c");
        // Starts at index 1, so the first next returns "b".
        ListIterator iterator = list.listIterator(1);
        assertEquals("b", iterator.next());
        assertEquals("c", iterator.next());
        assertFalse(iterator.hasNext());
        // After two calls to next the cursor is at 3; previous returns "c" and moves it back to 2,
        // so previousIndex is 1.
        assertEquals("c", iterator.previous());
        assertEquals(1, iterator.previousIndex());
        // A start at size is allowed and begins past the last element.
        assertEquals("c", list.listIterator(3).previous());
        assertThrows(UnsupportedOperationException.class, iterator::remove);
        // The bounds messages match Checks.positionIndexMessage for -1 and for 4 with size 3.
        assertEquals("index (-1) must not be negative", assertThrows(IndexOutOfBoundsException.class, () -> list.listIterator(-1)).getMessage());
        assertEquals("index (4) must not be greater than size (3)", assertThrows(IndexOutOfBoundsException.class, () -> list.listIterator(4)).getMessage());
    }

    @Test
    public void resultHolderKeepsTypedValues() {
        ResultBuilder builder = new ResultBuilder();
        builder.first = new Region();
        builder.second = 3;
        builder.third = new Score();
        ResultHolder holder = new ResultHolder(builder);
        // The same instances are kept, and the boxed 3 stays an Integer 3.
        assertSame(builder.first, holder.first);
        assertEquals(Integer.valueOf(3), holder.second);
        assertSame(builder.third, holder.third);
        // ResultHolder checks the third value's type, so a Region there raises ClassCastException.
        builder.third = new Region();
        assertThrows(ClassCastException.class, () -> new ResultHolder(builder));
    }
}
