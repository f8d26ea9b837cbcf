/*
 * Static lookup tables that pair int arrays of ids with int constants, each holding a position in
 * one of those arrays, so an entry is read as ARRAY[ARRAY_INDEX_k]. There are no methods and no
 * instance state, and every member is static and final. The index constants are compile-time
 * constants and get inlined into callers. The arrays are built when the class is initialized, so
 * the first read of any array starts that initialization. An index constant only means something
 * against the array whose name it extends, because the same id can sit at different positions in
 * different arrays.
 */
package app.res;

// Attribute id arrays, each followed by the index constants of its entries.
public final class StyleableIds
{
	/**
	 * Holds 29 ids in ascending order. 18 positions have index constants and 11 do not (4 to 6, 8,
	 * 11, 16, 18, 19, 21, 23 and 24). Inserting an id anywhere shifts every later position, so
	 * each later index constant would have to change with it.
	 */
	public static final int[] ATTRS_7F040042_SIZE_29 = new int[]{2130968642, 2130968644, 2130968645, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803,
			2130968804, 2130968828, 2130968841, 2130968842, 2130968869, 2130968937, 2130968942, 2130968947,
			2130968948, 2130968950, 2130968968, 2130968986, 2130969095, 2130969140, 2130969217, 2130969222,
			2130969223, 2130969331, 2130969334, 2130969423, 2130969433};
	/**
	 * Each index constant equals its own position. For example,
	 * ATTRS_7F040042_SIZE_29[ATTRS_7F040042_SIZE_29_INDEX_9] reads position 9, which is
	 * 2130968828, the tenth value in the literal above.
	 */
	public static final int ATTRS_7F040042_SIZE_29_INDEX_0 = 0;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_1 = 1;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_2 = 2;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_3 = 3;
	/**
	 * The constants jump from 3 to 7 here. Positions 4 to 6 hold 2130968800, 2130968801 and
	 * 2130968802 and can only be read by raw number.
	 */
	public static final int ATTRS_7F040042_SIZE_29_INDEX_7 = 7;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_9 = 9;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_10 = 10;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_12 = 12;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_13 = 13;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_14 = 14;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_15 = 15;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_17 = 17;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_20 = 20;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_22 = 22;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_25 = 25;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_26 = 26;
	public static final int ATTRS_7F040042_SIZE_29_INDEX_27 = 27;
	/**
	 * Position 28 is the last valid index and reads 2130969433; an index of 29 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_7F040042_SIZE_29_INDEX_28 = 28;

	/**
	 * A one-element array whose only valid index is 0. Its single id, 16842931, is also position 0
	 * of the four-entry array ATTRS_010100B3_SIZE_4 further down.
	 */
	public static final int[] ATTRS_010100B3_SIZE_1 = new int[]{16842931};
	public static final int ATTRS_010100B3_SIZE_1_INDEX_0 = 0;

	public static final int[] ATTRS_0101013F_SIZE_1 = new int[]{16843071};
	public static final int ATTRS_0101013F_SIZE_1_INDEX_0 = 0;

	/**
	 * A zero-length array with no index constants. Reading any position throws
	 * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
	 */
	public static final int[] EMPTY_ATTRS = new int[0];

	/**
	 * Shares five ids with the 29-entry array above, but not always at the same positions. For
	 * example, 2130968937 is position 3 here and position 13 there, so the index constants of the
	 * two arrays are not interchangeable.
	 */
	public static final int[] ATTRS_7F040042_SIZE_6 = new int[]{2130968642, 2130968644, 2130968757, 2130968937, 2130969334, 2130969433};
	public static final int ATTRS_7F040042_SIZE_6_INDEX_0 = 0;
	/**
	 * Position 1 (2130968644) has no constant, so the constants jump from 0 to 2.
	 */
	public static final int ATTRS_7F040042_SIZE_6_INDEX_2 = 2;
	public static final int ATTRS_7F040042_SIZE_6_INDEX_3 = 3;
	public static final int ATTRS_7F040042_SIZE_6_INDEX_4 = 4;
	public static final int ATTRS_7F040042_SIZE_6_INDEX_5 = 5;

	/**
	 * Two ids, each with its own index constant; for example, position 1 reads 2130968973.
	 */
	public static final int[] ATTRS_7F04012A_SIZE_2 = new int[]{2130968874, 2130968973};
	public static final int ATTRS_7F04012A_SIZE_2_INDEX_0 = 0;
	public static final int ATTRS_7F04012A_SIZE_2_INDEX_1 = 1;

	/**
	 * Eight ids with a constant for every position from 0 to 7. Its first id, 16842994, is
	 * position 1 of ATTRS_010100D0_SIZE_3 at the end of the class.
	 */
	public static final int[] ATTRS_010100F2_SIZE_8 = new int[]{16842994, 2130968685, 2130968686, 2130969083, 2130969084, 2130969137, 2130969290, 2130969291};
	public static final int ATTRS_010100F2_SIZE_8_INDEX_0 = 0;
	public static final int ATTRS_010100F2_SIZE_8_INDEX_1 = 1;
	public static final int ATTRS_010100F2_SIZE_8_INDEX_2 = 2;
	public static final int ATTRS_010100F2_SIZE_8_INDEX_3 = 3;
	public static final int ATTRS_010100F2_SIZE_8_INDEX_4 = 4;
	public static final int ATTRS_010100F2_SIZE_8_INDEX_5 = 5;
	public static final int ATTRS_010100F2_SIZE_8_INDEX_6 = 6;
	public static final int ATTRS_010100F2_SIZE_8_INDEX_7 = 7;

	/**
	 * Six ids with no index constants. It matches ATTRS_0101011C_SIZE_6_DUPLICATE entry for entry,
	 * yet the two are separate array objects, so == between them is false while Arrays.equals
	 * returns true.
	 */
	public static final int[] ATTRS_0101011C_SIZE_6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

	/**
	 * No index constants. 16843161, at position 1 here, is position 0 in both
	 * ATTRS_01010199_SIZE_4 and ATTRS_01010199_SIZE_1.
	 */
	public static final int[] ATTRS_010100D0_SIZE_2 = new int[]{16842960, 16843161};

	/**
	 * Four ids without index constants, so any reader must use the raw positions 0 to 3.
	 */
	public static final int[] ATTRS_01010199_SIZE_4 = new int[]{16843161, 16843849, 16843850, 16843851};

	/**
	 * Position 0 (16843033) has no constant; only positions 1 to 3 are named.
	 */
	public static final int[] ATTRS_01010119_SIZE_4 = new int[]{16843033, 2130969309, 2130969421, 2130969422};
	public static final int ATTRS_01010119_SIZE_4_INDEX_1 = 1;
	public static final int ATTRS_01010119_SIZE_4_INDEX_2 = 2;
	public static final int ATTRS_01010119_SIZE_4_INDEX_3 = 3;

	/**
	 * All four positions are named. Position 0 holds 16843074, which is also position 2 of
	 * ATTRS_01010124_SIZE_14.
	 */
	public static final int[] ATTRS_01010142_SIZE_4 = new int[]{16843074, 2130969417, 2130969418, 2130969419};
	public static final int ATTRS_01010142_SIZE_4_INDEX_0 = 0;
	public static final int ATTRS_01010142_SIZE_4_INDEX_1 = 1;
	public static final int ATTRS_01010142_SIZE_4_INDEX_2 = 2;
	public static final int ATTRS_01010142_SIZE_4_INDEX_3 = 3;

	/**
	 * Seven ids, with every position from 0 to 6 named.
	 */
	public static final int[] ATTRS_01010034_SIZE_7 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	public static final int ATTRS_01010034_SIZE_7_INDEX_0 = 0;
	public static final int ATTRS_01010034_SIZE_7_INDEX_1 = 1;
	public static final int ATTRS_01010034_SIZE_7_INDEX_2 = 2;
	public static final int ATTRS_01010034_SIZE_7_INDEX_3 = 3;
	public static final int ATTRS_01010034_SIZE_7_INDEX_4 = 4;
	public static final int ATTRS_01010034_SIZE_7_INDEX_5 = 5;
	public static final int ATTRS_01010034_SIZE_7_INDEX_6 = 6;

	/**
	 * Opens with the same 16842804 as the seven-entry array above, but here position 0 has no
	 * constant.
	 */
	public static final int[] ATTRS_01010034_SIZE_21 = new int[]{16842804, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968851, 2130968852,
			2130968853, 2130968854, 2130968856, 2130968857, 2130968858, 2130968859, 2130968894, 2130968918,
			2130968928, 2130968997, 2130969077, 2130969370, 2130969402};
	/**
	 * Constants 1 through 14 run without a gap; for example, index 6 reads 2130968851.
	 */
	public static final int ATTRS_01010034_SIZE_21_INDEX_1 = 1;
	public static final int ATTRS_01010034_SIZE_21_INDEX_2 = 2;
	public static final int ATTRS_01010034_SIZE_21_INDEX_3 = 3;
	public static final int ATTRS_01010034_SIZE_21_INDEX_4 = 4;
	public static final int ATTRS_01010034_SIZE_21_INDEX_5 = 5;
	public static final int ATTRS_01010034_SIZE_21_INDEX_6 = 6;
	public static final int ATTRS_01010034_SIZE_21_INDEX_7 = 7;
	public static final int ATTRS_01010034_SIZE_21_INDEX_8 = 8;
	public static final int ATTRS_01010034_SIZE_21_INDEX_9 = 9;
	public static final int ATTRS_01010034_SIZE_21_INDEX_10 = 10;
	public static final int ATTRS_01010034_SIZE_21_INDEX_11 = 11;
	public static final int ATTRS_01010034_SIZE_21_INDEX_12 = 12;
	public static final int ATTRS_01010034_SIZE_21_INDEX_13 = 13;
	public static final int ATTRS_01010034_SIZE_21_INDEX_14 = 14;
	/**
	 * After 14 the constants skip to 17 (2130968997) and 18 (2130969077), leaving positions 15,
	 * 16, 19 and 20 unnamed.
	 */
	public static final int ATTRS_01010034_SIZE_21_INDEX_17 = 17;
	public static final int ATTRS_01010034_SIZE_21_INDEX_18 = 18;

	/**
	 * The largest array, with 125 ids in ascending order laid out in rows of eight. Only 14
	 * positions are named: 0, 1, 84 and the final block from 114 to 124.
	 */
	public static final int[] ATTRS_01010057_SIZE_125 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
			2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
			2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
			2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
			2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968633, 2130968663, 2130968678,
			2130968679, 2130968680, 2130968681, 2130968682, 2130968688, 2130968689, 2130968717, 2130968722,
			2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770,
			2130968771, 2130968774, 2130968812, 2130968838, 2130968839, 2130968840, 2130968843, 2130968845,
			2130968861, 2130968862, 2130968865, 2130968866, 2130968867, 2130968947, 2130968963, 2130969079,
			2130969080, 2130969081, 2130969082, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
			2130969090, 2130969091, 2130969092, 2130969093, 2130969179, 2130969180, 2130969181, 2130969216,
			2130969218, 2130969230, 2130969231, 2130969232, 2130969233, 2130969278, 2130969279, 2130969280,
			2130969281, 2130969301, 2130969302, 2130969338, 2130969381, 2130969382, 2130969383, 2130969384,
			2130969386, 2130969387, 2130969388, 2130969389, 2130969397, 2130969398, 2130969435, 2130969436,
			2130969437, 2130969438, 2130969467, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485,
			2130969486, 2130969487, 2130969488, 2130969489, 2130969490};
	public static final int ATTRS_01010057_SIZE_125_INDEX_0 = 0;
	public static final int ATTRS_01010057_SIZE_125_INDEX_1 = 1;
	/**
	 * Position 84 reads 2130969179: 84 = 10 × 8 + 4, so it is the fifth value on the eleventh row
	 * of eight in the literal above.
	 */
	public static final int ATTRS_01010057_SIZE_125_INDEX_84 = 84;
	/**
	 * Every position from 114 (2130969467) to 124 (2130969490, the last entry) is named. Positions
	 * 2 to 83 and 85 to 113 have no constants.
	 */
	public static final int ATTRS_01010057_SIZE_125_INDEX_114 = 114;
	public static final int ATTRS_01010057_SIZE_125_INDEX_115 = 115;
	public static final int ATTRS_01010057_SIZE_125_INDEX_116 = 116;
	public static final int ATTRS_01010057_SIZE_125_INDEX_117 = 117;
	public static final int ATTRS_01010057_SIZE_125_INDEX_118 = 118;
	public static final int ATTRS_01010057_SIZE_125_INDEX_119 = 119;
	public static final int ATTRS_01010057_SIZE_125_INDEX_120 = 120;
	public static final int ATTRS_01010057_SIZE_125_INDEX_121 = 121;
	public static final int ATTRS_01010057_SIZE_125_INDEX_122 = 122;
	public static final int ATTRS_01010057_SIZE_125_INDEX_123 = 123;
	public static final int ATTRS_01010057_SIZE_125_INDEX_124 = 124;

	/**
	 * Holds the single id 2130968616, and 0 is its only valid index.
	 */
	public static final int[] ATTRS_7F040028_SIZE_1 = new int[]{2130968616};
	public static final int ATTRS_7F040028_SIZE_1_INDEX_0 = 0;

	/**
	 * Five ids and no index constants. Its first id, 16843173, is also position 0 of the separate
	 * two-entry ATTRS_010101A5_SIZE_2, whose remaining entry differs.
	 */
	public static final int[] ATTRS_010101A5_SIZE_5 = new int[]{16843173, 16843551, 16844359, 2130968617, 2130968995};

	/**
	 * All four positions are named; position 0 is 16843015, and positions 1 to 3 are the larger
	 * ids.
	 */
	public static final int[] ATTRS_01010107_SIZE_4 = new int[]{16843015, 2130968683, 2130968690, 2130968691};
	public static final int ATTRS_01010107_SIZE_4_INDEX_0 = 0;
	public static final int ATTRS_01010107_SIZE_4_INDEX_1 = 1;
	public static final int ATTRS_01010107_SIZE_4_INDEX_2 = 2;
	public static final int ATTRS_01010107_SIZE_4_INDEX_3 = 3;

	/**
	 * Eight ids and no index constants, so positions 0 to 7 can only be read by raw number.
	 */
	public static final int[] ATTRS_7F040035_SIZE_8 = new int[]{2130968629, 2130968630, 2130968648, 2130968762, 2130968855, 2130968932, 2130969300, 2130969413};

	/**
	 * Seven consecutive ids, 2130968920 through 2130968926, none of them named by a constant.
	 */
	public static final int[] ATTRS_7F040158_SIZE_7 = new int[]{2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926};

	/**
	 * Ten ids without constants. 2130968928, at position 7 here, is position 16 of
	 * ATTRS_01010034_SIZE_21 and position 13 of ATTRS_01010095_SIZE_16.
	 */
	public static final int[] ATTRS_01010532_SIZE_10 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968917, 2130968927, 2130968928, 2130968929,
			2130969455};

	/**
	 * Twelve ids, none named, so readers must use positions 0 to 11 directly.
	 */
	public static final int[] ATTRS_0101019D_SIZE_12 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051};

	public static final int[] ATTRS_010101A5_SIZE_2 = new int[]{16843173, 16844052};

	/**
	 * All nine positions are named. 16842927 at position 0 also opens ATTRS_010100AF_SIZE_30, and
	 * 2130968842 at position 5 is position 11 of the first 29-entry array.
	 */
	public static final int[] ATTRS_010100AF_SIZE_9 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968842, 2130968844, 2130969108, 2130969286};
	public static final int ATTRS_010100AF_SIZE_9_INDEX_0 = 0;
	public static final int ATTRS_010100AF_SIZE_9_INDEX_1 = 1;
	public static final int ATTRS_010100AF_SIZE_9_INDEX_2 = 2;
	public static final int ATTRS_010100AF_SIZE_9_INDEX_3 = 3;
	public static final int ATTRS_010100AF_SIZE_9_INDEX_4 = 4;
	public static final int ATTRS_010100AF_SIZE_9_INDEX_5 = 5;
	public static final int ATTRS_010100AF_SIZE_9_INDEX_6 = 6;
	public static final int ATTRS_010100AF_SIZE_9_INDEX_7 = 7;
	public static final int ATTRS_010100AF_SIZE_9_INDEX_8 = 8;

	/**
	 * Only positions 0 and 3 are named, and position 3 reads 16843137. Positions 1 and 2 (16842996
	 * and 16842997) have no constant.
	 */
	public static final int[] ATTRS_010100B3_SIZE_4 = new int[]{16842931, 16842996, 16842997, 16843137};
	public static final int ATTRS_010100B3_SIZE_4_INDEX_0 = 0;
	public static final int ATTRS_010100B3_SIZE_4_INDEX_3 = 3;

	/**
	 * Two ids, 16843436 and 16843437, and both positions are named.
	 */
	public static final int[] ATTRS_010102AC_SIZE_2 = new int[]{16843436, 16843437};
	public static final int ATTRS_010102AC_SIZE_2_INDEX_0 = 0;
	public static final int ATTRS_010102AC_SIZE_2_INDEX_1 = 1;

	/**
	 * Six ids, all named. Five of them (16842766, 16842960, 16843156, 16843230 and 16843231) also
	 * appear in the 23-entry array that follows, at positions 1, 2, 4, 5 and 6.
	 */
	public static final int[] ATTRS_0101000E_SIZE_6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	public static final int ATTRS_0101000E_SIZE_6_INDEX_0 = 0;
	public static final int ATTRS_0101000E_SIZE_6_INDEX_1 = 1;
	public static final int ATTRS_0101000E_SIZE_6_INDEX_2 = 2;
	public static final int ATTRS_0101000E_SIZE_6_INDEX_3 = 3;
	public static final int ATTRS_0101000E_SIZE_6_INDEX_4 = 4;
	public static final int ATTRS_0101000E_SIZE_6_INDEX_5 = 5;

	/**
	 * 23 ids with a constant for each position from 0 to 22. For example, index 13 reads
	 * 2130968591, the first value after the 16843375 at position 12.
	 */
	public static final int[] ATTRS_01010002_SIZE_23 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130968591, 2130968609, 2130968610, 2130968621, 2130968798,
			2130968956, 2130968957, 2130969165, 2130969285, 2130969439};
	public static final int ATTRS_01010002_SIZE_23_INDEX_0 = 0;
	public static final int ATTRS_01010002_SIZE_23_INDEX_1 = 1;
	public static final int ATTRS_01010002_SIZE_23_INDEX_2 = 2;
	public static final int ATTRS_01010002_SIZE_23_INDEX_3 = 3;
	public static final int ATTRS_01010002_SIZE_23_INDEX_4 = 4;
	public static final int ATTRS_01010002_SIZE_23_INDEX_5 = 5;
	public static final int ATTRS_01010002_SIZE_23_INDEX_6 = 6;
	public static final int ATTRS_01010002_SIZE_23_INDEX_7 = 7;
	public static final int ATTRS_01010002_SIZE_23_INDEX_8 = 8;
	public static final int ATTRS_01010002_SIZE_23_INDEX_9 = 9;
	public static final int ATTRS_01010002_SIZE_23_INDEX_10 = 10;
	public static final int ATTRS_01010002_SIZE_23_INDEX_11 = 11;
	public static final int ATTRS_01010002_SIZE_23_INDEX_12 = 12;
	public static final int ATTRS_01010002_SIZE_23_INDEX_13 = 13;
	public static final int ATTRS_01010002_SIZE_23_INDEX_14 = 14;
	public static final int ATTRS_01010002_SIZE_23_INDEX_15 = 15;
	public static final int ATTRS_01010002_SIZE_23_INDEX_16 = 16;
	public static final int ATTRS_01010002_SIZE_23_INDEX_17 = 17;
	public static final int ATTRS_01010002_SIZE_23_INDEX_18 = 18;
	public static final int ATTRS_01010002_SIZE_23_INDEX_19 = 19;
	public static final int ATTRS_01010002_SIZE_23_INDEX_20 = 20;
	public static final int ATTRS_01010002_SIZE_23_INDEX_21 = 21;
	public static final int ATTRS_01010002_SIZE_23_INDEX_22 = 22;

	/**
	 * Nine ids, with only positions 1, 5, 7 and 8 named. Position 0 (16842926) is unnamed here,
	 * though the same id is position 1 of the 125-entry array.
	 */
	public static final int[] ATTRS_010100AE_SIZE_9 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969220, 2130969329};
	public static final int ATTRS_010100AE_SIZE_9_INDEX_1 = 1;
	public static final int ATTRS_010100AE_SIZE_9_INDEX_5 = 5;
	public static final int ATTRS_010100AE_SIZE_9_INDEX_7 = 7;
	public static final int ATTRS_010100AE_SIZE_9_INDEX_8 = 8;

	/**
	 * Three ids, with positions 0 and 2 named and position 1 (16843465) left without one. Its
	 * first id, 16843126, is position 1 of ATTRS_010100B2_SIZE_5.
	 */
	public static final int[] ATTRS_01010176_SIZE_3 = new int[]{16843126, 16843465, 2130969173};
	public static final int ATTRS_01010176_SIZE_3_INDEX_0 = 0;
	public static final int ATTRS_01010176_SIZE_3_INDEX_2 = 2;

	/**
	 * The single id 2130969319, with no index constant; 0 is its only valid index.
	 */
	public static final int[] ATTRS_7F0402E7_SIZE_1 = new int[]{2130969319};

	public static final int[] ATTRS_7F040257_SIZE_2 = new int[]{2130969175, 2130969178};
	public static final int ATTRS_7F040257_SIZE_2_INDEX_0 = 0;
	public static final int ATTRS_7F040257_SIZE_2_INDEX_1 = 1;

	/**
	 * Seventeen ids, with every position from 0 to 16 named. 16842970 at position 0 is also
	 * position 1 of ATTRS_01010000_SIZE_5.
	 */
	public static final int[] ATTRS_010100DA_SIZE_17 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968750, 2130968789, 2130968833, 2130968933,
			2130968958, 2130969002, 2130969227, 2130969228, 2130969276, 2130969277, 2130969330, 2130969335,
			2130969473};
	public static final int ATTRS_010100DA_SIZE_17_INDEX_0 = 0;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_1 = 1;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_2 = 2;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_3 = 3;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_4 = 4;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_5 = 5;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_6 = 6;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_7 = 7;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_8 = 8;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_9 = 9;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_10 = 10;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_11 = 11;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_12 = 12;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_13 = 13;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_14 = 14;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_15 = 15;
	public static final int ATTRS_010100DA_SIZE_17_INDEX_16 = 16;

	/**
	 * Five ids, all named. Position 4 reads 2130969217, which is also position 22 of the first
	 * 29-entry array and position 17 of the 30-entry array.
	 */
	public static final int[] ATTRS_010100B2_SIZE_5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969217};
	public static final int ATTRS_010100B2_SIZE_5_INDEX_0 = 0;
	public static final int ATTRS_010100B2_SIZE_5_INDEX_1 = 1;
	public static final int ATTRS_010100B2_SIZE_5_INDEX_2 = 2;
	public static final int ATTRS_010100B2_SIZE_5_INDEX_3 = 3;
	public static final int ATTRS_010100B2_SIZE_5_INDEX_4 = 4;

	/**
	 * The same six ids, in the same order, as ATTRS_0101011C_SIZE_6. Writing an element of one
	 * does not change the other, because each initializer builds its own array.
	 */
	public static final int[] ATTRS_0101011C_SIZE_6_DUPLICATE = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

	/**
	 * The single id 16843161, with no index constant.
	 */
	public static final int[] ATTRS_01010199_SIZE_1 = new int[]{16843161};

	/**
	 * Fourteen ids and no index constants, so readers must use positions 0 to 13 directly.
	 */
	public static final int[] ATTRS_01010124_SIZE_14 = new int[]{16843044, 16843045, 16843074, 2130969289, 2130969303, 2130969336, 2130969337, 2130969339,
			2130969414, 2130969415, 2130969416, 2130969444, 2130969445, 2130969446};

	/**
	 * Sixteen ids, all named. The last four (2130968918, 2130968928, 2130969370 and 2130969402)
	 * match positions 15, 16, 19 and 20 of ATTRS_01010034_SIZE_21, the very positions that array
	 * leaves unnamed.
	 */
	public static final int[] ATTRS_01010095_SIZE_16 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130968918, 2130968928, 2130969370, 2130969402};
	public static final int ATTRS_01010095_SIZE_16_INDEX_0 = 0;
	public static final int ATTRS_01010095_SIZE_16_INDEX_1 = 1;
	public static final int ATTRS_01010095_SIZE_16_INDEX_2 = 2;
	public static final int ATTRS_01010095_SIZE_16_INDEX_3 = 3;
	public static final int ATTRS_01010095_SIZE_16_INDEX_4 = 4;
	public static final int ATTRS_01010095_SIZE_16_INDEX_5 = 5;
	public static final int ATTRS_01010095_SIZE_16_INDEX_6 = 6;
	public static final int ATTRS_01010095_SIZE_16_INDEX_7 = 7;
	public static final int ATTRS_01010095_SIZE_16_INDEX_8 = 8;
	public static final int ATTRS_01010095_SIZE_16_INDEX_9 = 9;
	public static final int ATTRS_01010095_SIZE_16_INDEX_10 = 10;
	public static final int ATTRS_01010095_SIZE_16_INDEX_11 = 11;
	public static final int ATTRS_01010095_SIZE_16_INDEX_12 = 12;
	public static final int ATTRS_01010095_SIZE_16_INDEX_13 = 13;
	public static final int ATTRS_01010095_SIZE_16_INDEX_14 = 14;
	public static final int ATTRS_01010095_SIZE_16_INDEX_15 = 15;

	/**
	 * Thirty ids, and every position except 1 (16843072) has a constant. Positions 5 to 10 hold
	 * 2130968799 to 2130968804, the same run found at positions 3 to 8 of the first 29-entry
	 * array.
	 */
	public static final int[] ATTRS_010100AF_SIZE_30 = new int[]{16842927, 16843072, 2130968684, 2130968758, 2130968759, 2130968799, 2130968800, 2130968801,
			2130968802, 2130968803, 2130968804, 2130969095, 2130969096, 2130969103, 2130969109, 2130969138,
			2130969139, 2130969217, 2130969331, 2130969332, 2130969333, 2130969423, 2130969425, 2130969426,
			2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432};
	public static final int ATTRS_010100AF_SIZE_30_INDEX_0 = 0;
	/**
	 * Constants resume at 2 and continue without a gap up to 29, the last valid index.
	 */
	public static final int ATTRS_010100AF_SIZE_30_INDEX_2 = 2;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_3 = 3;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_4 = 4;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_5 = 5;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_6 = 6;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_7 = 7;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_8 = 8;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_9 = 9;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_10 = 10;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_11 = 11;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_12 = 12;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_13 = 13;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_14 = 14;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_15 = 15;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_16 = 16;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_17 = 17;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_18 = 18;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_19 = 19;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_20 = 20;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_21 = 21;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_22 = 22;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_23 = 23;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_24 = 24;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_25 = 25;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_26 = 26;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_27 = 27;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_28 = 28;
	public static final int ATTRS_010100AF_SIZE_30_INDEX_29 = 29;

	/**
	 * Five ids with only positions 0 and 4 named; position 4 reads 2130969412.
	 */
	public static final int[] ATTRS_01010000_SIZE_5 = new int[]{16842752, 16842970, 2130969176, 2130969177, 2130969412};
	public static final int ATTRS_01010000_SIZE_5_INDEX_0 = 0;
	public static final int ATTRS_01010000_SIZE_5_INDEX_4 = 4;

	/**
	 * Three ids, all named: 16842964 at position 0, then 2130968646 and 2130968647.
	 */
	public static final int[] ATTRS_010100D4_SIZE_3 = new int[]{16842964, 2130968646, 2130968647};
	public static final int ATTRS_010100D4_SIZE_3_INDEX_0 = 0;
	public static final int ATTRS_010100D4_SIZE_3_INDEX_1 = 1;
	public static final int ATTRS_010100D4_SIZE_3_INDEX_2 = 2;

	/**
	 * Three ids, all named. 16842960 at position 0 is also position 0 of ATTRS_010100D0_SIZE_2,
	 * and 16842994 at position 1 is position 0 of ATTRS_010100F2_SIZE_8.
	 */
	public static final int[] ATTRS_010100D0_SIZE_3 = new int[]{16842960, 16842994, 16842995};
	public static final int ATTRS_010100D0_SIZE_3_INDEX_0 = 0;
	public static final int ATTRS_010100D0_SIZE_3_INDEX_1 = 1;
	public static final int ATTRS_010100D0_SIZE_3_INDEX_2 = 2;
}
