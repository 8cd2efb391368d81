package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.userbase.idl.TagInfoModel;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptSettingObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmpPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmpSettingObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.obuf.android.exceptions.ExceptionReporter;
import com.alibaba.obuf.android.obufobject.OBufObject;
import com.alibaba.obuf.android.scheme.Scheme;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The org's objects written through their schemes read back the same: in the build that wrote them
 * (same stamp: the scheme's own decoders) and by the stored meta of another build (fields matched by
 * name, fields added since left at their defaults, fields removed since stepped over); data that can't
 * be read is reported and gives null.
 */
public class SchemeCodecTest {

    private static final Scheme.Builder DEPT = new Scheme.Builder() {
        @Override
        public Scheme build() {
            return new OrgDeptObjectScheme();
        }
    };

    @After
    public void tearDown() {
        ExceptionReporter.printer = null;
    }

    private static OrgDeptObject dept() {
        OrgDeptObject dept = new OrgDeptObject();
        dept.deptId = 4242L;
        dept.orgId = -7L;
        dept.deptName = "研发部";
        dept.memberCount = 12;
        dept.unionNode = true;
        dept.phone = null;
        dept.deptSetting = new OrgDeptSettingObject();
        dept.deptSetting.groupCreated = true;
        dept.deptSetting.isCcpParentDept = true;
        LabelObject label = new LabelObject();
        label.id = 3L;
        label.name = "core";
        label.color = 0xFF00FF;
        dept.clientShowLabels = new ArrayList<LabelObject>(Collections.singletonList(label));
        OrgDeptObject master = new OrgDeptObject();
        master.deptId = 1L;
        master.deptName = "root";
        dept.masterDeptNodeList = new ArrayList<OrgDeptObject>(Arrays.asList(master, null));
        dept.tags = new ArrayList<TagInfoModel>(Collections.singletonList(new TagInfoModel()));
        return dept;
    }

    private static void assertDept(OrgDeptObject read) {
        assertEquals(4242L, read.deptId);
        assertEquals(-7L, read.orgId);
        assertEquals("研发部", read.deptName);
        assertEquals(12, read.memberCount);
        assertTrue(read.unionNode);
        assertNull(read.phone);
        assertTrue(read.deptSetting.groupCreated);
        assertFalse(read.deptSetting.autoAddInGroup);
        assertTrue(read.deptSetting.isCcpParentDept);
        assertEquals("core", read.clientShowLabels.get(0).name);
        assertEquals(0xFF00FF, read.clientShowLabels.get(0).color);
        assertEquals(3L, read.clientShowLabels.get(0).id);
        assertEquals(2, read.masterDeptNodeList.size());
        assertEquals("root", read.masterDeptNodeList.get(0).deptName);
        assertNull(read.masterDeptNodeList.get(1));
        assertEquals(1, read.tags.size());
    }

    @Test
    public void anOrgDepartmentReadsBackInTheBuildThatWroteItAndInAnother() {
        byte[] data = BuildTimestamp.encode(dept(), DEPT);
        assertDept(BuildTimestamp.decode(data, OrgDeptObject.class, DEPT));

        // Another build's stamp: the decoders come from the stored meta, field by field.
        ClassScheme scheme = ClassScheme.of(OrgDeptObject.class, DEPT);
        byte[] meta = scheme.serialize();
        meta[7] ^= 1;
        OutputBuffer buffer = new OutputBuffer();
        scheme.toEncoder().write(dept(), buffer);
        buffer.write(meta, 0, meta.length);
        assertDept(BuildTimestamp.decode(buffer.toByteArray(), OrgDeptObject.class, DEPT));
    }

    @Test
    public void aMemberPermissionAndSettingReadBackWithTheirNestedNodes() {
        OrgEmpPermissionObject permission = new OrgEmpPermissionObject();
        permission.canEdit = true;
        permission.permissionType = 3;
        OrgNodeItemObject node = new OrgNodeItemObject();
        node.nodeType = OrgNodeItemObject.NodeType.values()[OrgNodeItemObject.NodeType.values().length - 1];
        node.employeeObject = new OrgEmployeeObject();
        node.employeeObject.uid = 99L;
        node.employeeObject.orgUserName = "Li";
        permission.permits = new ArrayList<OrgNodeItemObject>(Collections.singletonList(node));
        Scheme.Builder builder = new Scheme.Builder() {
            @Override
            public Scheme build() {
                return new OrgEmpPermissionObjectScheme();
            }
        };
        OrgEmpPermissionObject read = BuildTimestamp.decode(BuildTimestamp.encode(permission, builder), OrgEmpPermissionObject.class, builder);
        assertTrue(read.canEdit);
        assertFalse(read.open);
        assertEquals(3, read.permissionType);
        assertSame(node.nodeType, read.permits.get(0).nodeType);
        assertEquals(99L, read.permits.get(0).employeeObject.uid);
        assertEquals("Li", read.permits.get(0).employeeObject.orgUserName);
        assertNull(read.permits.get(0).deptObject);

        OrgEmpSettingObject setting = new OrgEmpSettingObject();
        setting.mobileHide = true;
        Scheme.Builder settingBuilder = new Scheme.Builder() {
            @Override
            public Scheme build() {
                return new OrgEmpSettingObjectScheme();
            }
        };
        OrgEmpSettingObject readSetting = BuildTimestamp.decode(BuildTimestamp.encode(setting, settingBuilder), OrgEmpSettingObject.class, settingBuilder);
        assertTrue(readSetting.mobileHide);
        assertFalse(readSetting.shareMobile);
    }

    public enum Kind { PLAIN, SPECIAL }

    /** A field of each kind the codec supports, read through the scheme made from the class's fields. */
    public static class AllKinds {
        public byte b;
        public Byte boxedB;
        public short s;
        public Short boxedS;
        public int i;
        public Integer boxedI;
        public long l;
        public Long boxedL;
        public float f;
        public Float boxedF;
        public double d;
        public Double boxedD;
        public boolean z;
        public Boolean boxedZ;
        public Date date;
        public String text;
        public Kind kind;
        public byte[] bytes;
        public Byte[] boxedBytes;
        public short[] shorts;
        public int[] ints;
        public long[] longs;
        public float[] floats;
        public double[] doubles;
        public boolean[] flags;
        public Integer[] boxedInts;
        public List<String> names;
        public Map<String, Integer> counts;
        public AllKinds next;
    }

    private static AllKinds allKinds() {
        AllKinds v = new AllKinds();
        v.b = -3;
        v.boxedB = 127;
        v.s = -300;
        v.boxedS = 300;
        v.i = Integer.MIN_VALUE;
        v.boxedI = null;
        v.l = Long.MAX_VALUE;
        v.boxedL = -1L;
        v.f = 1.5f;
        v.boxedF = -0.25f;
        v.d = Math.PI;
        v.boxedD = 1e300;
        v.z = true;
        v.boxedZ = false;
        v.date = new Date(1657769285692L);
        v.text = "文本 text";
        v.kind = Kind.SPECIAL;
        v.bytes = new byte[]{0, -1, 127, -128};
        v.boxedBytes = new Byte[]{1, null, -2};
        v.shorts = new short[]{-1, 2};
        v.ints = new int[]{7, -8, 9};
        v.longs = new long[]{Long.MIN_VALUE};
        v.floats = new float[]{0.5f};
        v.doubles = new double[]{-2.5, 3};
        v.flags = new boolean[]{true, false, true};
        v.boxedInts = new Integer[]{4, null};
        v.names = new ArrayList<String>(Arrays.asList("a", null, "c"));
        v.counts = new HashMap<String, Integer>();
        v.counts.put("x", 1);
        v.counts.put("y", null);
        v.next = new AllKinds();
        v.next.text = "inner";
        return v;
    }

    private static void assertAllKinds(AllKinds r) {
        assertEquals(-3, r.b);
        assertEquals(Byte.valueOf((byte) 127), r.boxedB);
        assertEquals(-300, r.s);
        assertEquals(Short.valueOf((short) 300), r.boxedS);
        assertEquals(Integer.MIN_VALUE, r.i);
        assertNull(r.boxedI);
        assertEquals(Long.MAX_VALUE, r.l);
        assertEquals(Long.valueOf(-1L), r.boxedL);
        assertEquals(1.5f, r.f, 0f);
        assertEquals(Float.valueOf(-0.25f), r.boxedF);
        assertEquals(Math.PI, r.d, 0d);
        assertEquals(Double.valueOf(1e300), r.boxedD);
        assertTrue(r.z);
        assertEquals(Boolean.FALSE, r.boxedZ);
        assertEquals(1657769285692L, r.date.getTime());
        assertEquals("文本 text", r.text);
        assertSame(Kind.SPECIAL, r.kind);
        assertArrayEquals(new byte[]{0, -1, 127, -128}, r.bytes);
        assertArrayEquals(new Byte[]{1, null, -2}, r.boxedBytes);
        assertArrayEquals(new short[]{-1, 2}, r.shorts);
        assertArrayEquals(new int[]{7, -8, 9}, r.ints);
        assertArrayEquals(new long[]{Long.MIN_VALUE}, r.longs);
        assertArrayEquals(new float[]{0.5f}, r.floats, 0f);
        assertArrayEquals(new double[]{-2.5, 3}, r.doubles, 0d);
        assertArrayEquals(new boolean[]{true, false, true}, r.flags);
        assertArrayEquals(new Integer[]{4, null}, r.boxedInts);
        assertEquals(Arrays.asList("a", null, "c"), r.names);
        assertEquals(2, r.counts.size());
        assertEquals(Integer.valueOf(1), r.counts.get("x"));
        assertTrue(r.counts.containsKey("y"));
        assertEquals("inner", r.next.text);
        assertNull(r.next.next);
    }

    @Test
    public void everyKindOfValueReadsBackInTheSameBuildAndInAnother() {
        byte[] data = BuildTimestamp.encode(allKinds(), null);
        assertAllKinds(BuildTimestamp.decode(data, AllKinds.class, null));

        ClassScheme scheme = ClassScheme.of(AllKinds.class);
        byte[] meta = scheme.serialize();
        meta[7] ^= 1;
        OutputBuffer buffer = new OutputBuffer();
        scheme.toEncoder().write(allKinds(), buffer);
        buffer.write(meta, 0, meta.length);
        assertAllKinds(BuildTimestamp.decode(buffer.toByteArray(), AllKinds.class, null));
    }

    public interface Person {
        String getName();

        int getAge();

        Person getFriend();
    }

    public static class PersonHolder {
        public Person person;
    }

    @Test
    public void anInterfaceValueReadsBackThroughItsGettersAndAPlainImplementationAsNull() {
        final Object[] values = {33, null, "Ann"};
        PersonHolder holder = new PersonHolder();
        holder.person = (Person) Proxy.newProxyInstance(Person.class.getClassLoader(), new Class[]{Person.class, OBufObject.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "values".equals(method.getName()) ? values : null;
                    }
                });
        PersonHolder read = BuildTimestamp.decode(BuildTimestamp.encode(holder, null), PersonHolder.class, null);
        assertEquals("Ann", read.person.getName());
        assertEquals(33, read.person.getAge());
        assertNull(read.person.getFriend());
        assertEquals(33, BuildTimestamp.decode(BuildTimestamp.encode(read, null), PersonHolder.class, null).person.getAge());

        holder.person = new Person() {
            @Override
            public String getName() {
                return "Bo";
            }

            @Override
            public int getAge() {
                return 1;
            }

            @Override
            public Person getFriend() {
                return null;
            }
        };
        assertNull(BuildTimestamp.decode(BuildTimestamp.encode(holder, null), PersonHolder.class, null).person);
    }

    /** An older form of a department: "deptName" kept, "legacyCode" since removed, "memberCount" stored boxed. */
    public static class OldDept {
        public String deptName;
        public String legacyCode;
        public Integer memberCount;
        public long orgId;
    }

    /** An older form of AllKinds: "ints" stored boxed, "text" stored as a number, "gone" since removed. */
    public static class OldKinds {
        public int boxedI;
        public long gone;
        public Integer[] ints;
        public int text;
        public Byte z;
    }

    @Test
    public void storedFieldsAreMatchedByNameWhenTheClassHasChanged() {
        OldDept old = new OldDept();
        old.deptName = "sales";
        old.legacyCode = "x-1";
        old.memberCount = 5;
        old.orgId = 77L;
        ClassScheme oldScheme = ClassScheme.of(OldDept.class);
        byte[] meta = oldScheme.serialize();
        meta[7] ^= 1;
        OutputBuffer buffer = new OutputBuffer();
        oldScheme.toEncoder().write(old, buffer);
        buffer.write(meta, 0, meta.length);

        OrgDeptObject read = BuildTimestamp.decode(buffer.toByteArray(), OrgDeptObject.class, DEPT);
        assertEquals("sales", read.deptName);
        assertEquals(5, read.memberCount);
        assertEquals(77L, read.orgId);
        assertEquals(0L, read.deptId);
        assertNull(read.deptSetting);

        old.memberCount = null;
        buffer = new OutputBuffer();
        oldScheme.toEncoder().write(old, buffer);
        buffer.write(meta, 0, meta.length);
        assertEquals(0, BuildTimestamp.decode(buffer.toByteArray(), OrgDeptObject.class, DEPT).memberCount);

        OldKinds kinds = new OldKinds();
        kinds.boxedI = 6;
        kinds.gone = -9L;
        kinds.ints = new Integer[]{3, null, 5};
        kinds.text = 42;
        kinds.z = 1;
        ClassScheme kindsScheme = ClassScheme.of(OldKinds.class);
        meta = kindsScheme.serialize();
        meta[7] ^= 1;
        buffer = new OutputBuffer();
        kindsScheme.toEncoder().write(kinds, buffer);
        buffer.write(meta, 0, meta.length);
        AllKinds read2 = BuildTimestamp.decode(buffer.toByteArray(), AllKinds.class, null);
        assertEquals(Integer.valueOf(6), read2.boxedI);
        assertArrayEquals(new int[]{3, 0, 5}, read2.ints);
        assertNull(read2.text);
        assertTrue(read2.z);
    }

    @Test
    public void dataThatCantBeReadIsReportedAndGivesNull() {
        final ArrayList<String> reported = new ArrayList<String>();
        ExceptionReporter.printer = new ExceptionReporter.ExceptionReporterPrinter() {
            @Override
            public void print(String message, Exception exception) {
                reported.add(message);
            }
        };
        byte[] data = BuildTimestamp.encode(dept(), DEPT);
        assertNull(BuildTimestamp.decode(Arrays.copyOf(data, data.length - 20), OrgDeptObject.class, DEPT));
        byte[] meta = ClassScheme.of(OrgDeptObject.class, DEPT).serialize();
        meta[7] ^= 1;
        meta[11] = 0;
        OutputBuffer buffer = new OutputBuffer();
        buffer.write(meta, 0, meta.length);
        assertNull(BuildTimestamp.decode(buffer.toByteArray(), OrgDeptObject.class, DEPT));
        assertEquals(2, reported.size());
        assertNotNull(reported.get(0));
    }
}
