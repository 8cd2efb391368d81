package owt.base.ipc;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class IPCUtils {
    public static byte[] forkBytes(byte[] data, int offset, int length) {
        if (data == null) {
            return null;
        }
        byte[] b = new byte[length];
        System.arraycopy(data, offset, b, 0, length);
        return b;
    }

    public static int bytesToInt(byte[] b) {
        int outcome = 0;
        for(int i = 0 ; i <=3 && i < b.length; i++) {
            outcome <<= 8;
            outcome |= (b[i] & 0xFF);
        }
        return outcome;
    }


    public static void intToBytes(int request, byte[] buffer) {
        buffer[0] = (byte) (request >>> 24);
        buffer[1] = (byte) (request >>> 16);
        buffer[2] = (byte) (request >>> 8);
        buffer[3] = (byte) request;
    }

    public static byte[] intArray2ByteArray(int[] intArray) {
        int length = intArray.length;
        byte[] result = new byte[length*4];

        for (int i = 0; i < length; i++) {
            int num = intArray[i];
            int indexInInt = 0;

            for (int j = 3; j >= 0; j--) {
                result[i*4 + j] = (byte)((num >> indexInInt*8) & 0xFF);
                indexInInt++;
            }
        }

        return result;
    }

    public static int[] bytesArray2IntArray(byte[] b, int length){
        int[] result = new int[length/4];
        for(int i=0,j=3,k=2,h=1,m=0;j<length;i++,j=j+4,k=k+4,h=h+4,m=m+4) {
            result[i] = (b[j]&0xff) | ((b[k]&0xff)<<8) | ((b[h]&0xff)<<16) | ((b[m]&0xff)<<24);
        }
        return result;
    }

    public static Object invokeObjectMethod(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        if(methodName.equals("equals")) {
            return (proxy == args[0]);
        } else if (methodName.equals("hashCode")) {
            return System.identityHashCode(proxy);
        } else if (methodName.equals("toString")) {
            return proxy.getClass().getName() + "@" +
                    Integer.toHexString(System.identityHashCode(proxy));
        }
        return null;
    }

    public static boolean isObjectMethod(Method method) {
        String methodName = method.getName();
        return (methodName.equals("equals")
            || methodName.equals("hashCode")
            || methodName.equals("toString"));
    }

    public static boolean isTypeInterface(Type type) {
        if (type instanceof Class) {
            return ((Class)type).isInterface();
        } else if (type instanceof ParameterizedType) {
            return ((Class)((ParameterizedType)type).getRawType()).isInterface();
        }
        return false;
    }

    public static Object defaultValue(Class returnType) {
        if (returnType == Boolean.TYPE) {
            return Boolean.FALSE;
        } else if (returnType == Character.TYPE) {
            return Character.valueOf('\u0000');
        } else if (returnType == Byte.TYPE) {
            return Byte.valueOf((byte) 0);
        } else if (returnType == Short.TYPE) {
            return Short.valueOf((short) 0);
        } else if (returnType == Integer.TYPE) {
            return 0;
        } else if (returnType == Long.TYPE) {
            return 0L;
        } else if (returnType == Float.TYPE) {
            return 0f;
        } else if (returnType == Double.TYPE) {
            return 0d;
        }

        return null;
    }
}
