/*
 * Four named int constants; as compile-time constants, their values are inlined wherever they are
 * used.
 */
package app.res;

public final class ResourceIdsA
{
	public static final int ID_7F10000A = 2131755018;
	public static final int ID_7F100184 = 2131755396;
	public static final int ID_7F100190 = 2131755408;
	public static final int ID_7F100191 = 2131755409;
}
