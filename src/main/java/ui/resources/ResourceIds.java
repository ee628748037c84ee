/*
 * Declares a fixed table of integer attribute ids split into the arrays styleable1 to
 * styleable140, together with int constants that name positions inside some of those arrays. A
 * caller picks an array and reads one entry with the constant that carries the same array number,
 * so styleable13[styleable13Index2] yields 2130969322. There are no methods, no run-time
 * computation and no call order to respect. The only state is the static arrays, which every
 * caller shares. Each index constant lies within the bounds of its own array, but only some
 * arrays, and only some positions within them, have constants.
 */
package ui.resources;

/**
 * Styleable attribute id arrays. The int constants are indices into one of these arrays,
 * named after the array they index and the position they hold in it.
 */
public final class ResourceIds {
	/**
	 * The constants are declared interleaved across arrays rather than grouped, so finding every
	 * index for one array means searching for its styleableNNIndex prefix. As compile-time
	 * constants, javac copies their values into each class that uses them, so changing one here
	 * reaches callers only once they are recompiled. A constant is meaningful only for its own
	 * array: styleable74Index6 reads 2130968695 from styleable74, but the same value 6 applied to
	 * styleable118 reads 2130969034.
	 */
	public static final int styleable33Index2 = 2
			, styleable73Index3 = 3
			, styleable79Index2 = 2
			, styleable127Index14 = 14
			, styleable130Index23 = 23
			, styleable73Index4 = 4
			, styleable79Index3 = 3
			, styleable127Index15 = 15
			, styleable130Index24 = 24
			, styleable73Index5 = 5
			, styleable79Index4 = 4
			, styleable112Index0 = 0
			, styleable127Index16 = 16
			, styleable130Index25 = 25
			, styleable29Index0 = 0
			, styleable79Index6 = 6
			, styleable127Index17 = 17
			, styleable130Index26 = 26
			, styleable29Index1 = 1
			, styleable74Index0 = 0
			, styleable79Index7 = 7
			, styleable127Index18 = 18
			, styleable130Index27 = 27
			, styleable20Index0 = 0
			, styleable29Index2 = 2
			, styleable74Index1 = 1
			, styleable79Index8 = 8
			, styleable114Index0 = 0
			, styleable127Index19 = 19
			, styleable130Index28 = 28
			, styleable20Index1 = 1
			, styleable29Index3 = 3
			, styleable74Index2 = 2
			, styleable79Index9 = 9
			, styleable114Index1 = 1
			, styleable127Index20 = 20
			, styleable130Index29 = 29
			, styleable20Index2 = 2
			, styleable29Index4 = 4
			, styleable74Index3 = 3
			, styleable79Index10 = 10
			, styleable114Index2 = 2
			, styleable127Index21 = 21
			, styleable130Index30 = 30
			, styleable20Index3 = 3
			, styleable29Index5 = 5
			, styleable74Index4 = 4
			, styleable114Index3 = 3
			, styleable127Index22 = 22
			, styleable130Index31 = 31
			, styleable20Index4 = 4
			, styleable29Index6 = 6
			, styleable74Index5 = 5
			, styleable114Index4 = 4
			, styleable127Index23 = 23
			, styleable130Index32 = 32
			, styleable20Index5 = 5
			, styleable29Index7 = 7
			, styleable74Index6 = 6
			, styleable114Index5 = 5
			, styleable127Index24 = 24
			, styleable130Index33 = 33
			, styleable20Index6 = 6
			, styleable29Index8 = 8
			, styleable74Index7 = 7
			, styleable82Index0 = 0
			, styleable114Index6 = 6
			, styleable127Index25 = 25
			, styleable130Index34 = 34
			, styleable20Index7 = 7
			, styleable29Index9 = 9
			, styleable74Index8 = 8
			, styleable82Index1 = 1
			, styleable114Index7 = 7
			, styleable130Index35 = 35
			, styleable20Index8 = 8
			, styleable29Index10 = 10
			, styleable74Index9 = 9
			, styleable114Index8 = 8
			, styleable128Index0 = 0
			, styleable130Index36 = 36
			, styleable20Index9 = 9
			, styleable29Index11 = 11
			, styleable74Index10 = 10
			, styleable83Index0 = 0
			, styleable114Index9 = 9
			, styleable128Index1 = 1
			, styleable130Index37 = 37
			, styleable20Index10 = 10
			, styleable29Index12 = 12
			, styleable74Index11 = 11
			, styleable83Index1 = 1
			, styleable128Index2 = 2
			, styleable130Index38 = 38
			, styleable20Index11 = 11
			, styleable29Index13 = 13
			, styleable48Index0 = 0
			, styleable74Index12 = 12
			, styleable128Index3 = 3
			, styleable130Index39 = 39
			, styleable29Index14 = 14
			, styleable48Index1 = 1
			, styleable74Index13 = 13
			, styleable128Index4 = 4
			, styleable130Index40 = 40
			, styleable21Index1 = 1
			, styleable29Index15 = 15
			, styleable74Index14 = 14
			, styleable85Index0 = 0
			, styleable128Index5 = 5
			, styleable130Index41 = 41
			, styleable21Index2 = 2
			, styleable29Index16 = 16
			, styleable74Index15 = 15
			, styleable85Index1 = 1
			, styleable118Index0 = 0
			, styleable128Index6 = 6
			, styleable130Index42 = 42
			, styleable21Index3 = 3
			, styleable29Index17 = 17
			, styleable50Index0 = 0
			, styleable74Index16 = 16
			, styleable85Index2 = 2
			, styleable118Index1 = 1
			, styleable128Index7 = 7
			, styleable130Index43 = 43
			, styleable21Index4 = 4
			, styleable29Index18 = 18
			, styleable74Index19 = 19
			, styleable118Index2 = 2
			, styleable128Index8 = 8
			, styleable130Index44 = 44
			, styleable21Index5 = 5
			, styleable29Index19 = 19
			, styleable74Index20 = 20
			, styleable86Index0 = 0
			, styleable118Index3 = 3
			, styleable128Index9 = 9
			, styleable130Index45 = 45
			, styleable21Index6 = 6
			, styleable29Index20 = 20
			, styleable74Index21 = 21
			, styleable86Index1 = 1
			, styleable118Index4 = 4
			, styleable128Index10 = 10
			, styleable130Index46 = 46
			, styleable21Index7 = 7
			, styleable29Index21 = 21
			, styleable86Index2 = 2
			, styleable118Index5 = 5
			, styleable128Index12 = 12
			, styleable130Index47 = 47
			, styleable21Index8 = 8
			, styleable29Index22 = 22
			, styleable54Index0 = 0
			, styleable75Index0 = 0
			, styleable118Index6 = 6
			, styleable128Index14 = 14
			, styleable130Index48 = 48
			, styleable29Index23 = 23
			, styleable54Index1 = 1
			, styleable75Index1 = 1
			, styleable87Index0 = 0
			, styleable118Index7 = 7
			, styleable130Index49 = 49
			, styleable29Index24 = 24
			, styleable54Index2 = 2
			, styleable75Index2 = 2
			, styleable87Index1 = 1
			, styleable118Index8 = 8
			, styleable129Index0 = 0
			, styleable130Index50 = 50
			, styleable29Index25 = 25
			, styleable118Index9 = 9
			, styleable130Index51 = 51
			, styleable24Index0 = 0
			, styleable29Index26 = 26
			, styleable76Index1 = 1
			, styleable130Index0 = 0
			, styleable130Index52 = 52
			, styleable24Index1 = 1
			, styleable29Index27 = 27
			, styleable76Index2 = 2
			, styleable130Index1 = 1
			, styleable130Index53 = 53
			, styleable24Index2 = 2
			, styleable29Index28 = 28
			, styleable76Index3 = 3
			, styleable130Index2 = 2
			, styleable130Index54 = 54
			, styleable24Index3 = 3
			, styleable29Index29 = 29
			, styleable76Index4 = 4
			, styleable130Index3 = 3
			, styleable130Index55 = 55
			, styleable24Index4 = 4
			, styleable29Index30 = 30
			, styleable76Index6 = 6
			, styleable130Index4 = 4
			, styleable130Index56 = 56
			, styleable24Index5 = 5
			, styleable29Index31 = 31
			, styleable76Index7 = 7
			, styleable130Index5 = 5
			, styleable130Index59 = 59
			, styleable24Index6 = 6
			, styleable29Index32 = 32
			, styleable76Index8 = 8
			, styleable130Index6 = 6
			, styleable130Index60 = 60
			, styleable24Index7 = 7
			, styleable29Index33 = 33
			, styleable76Index9 = 9
			, styleable130Index7 = 7
			, styleable130Index61 = 61
			, styleable11Index0 = 0
			, styleable24Index8 = 8
			, styleable29Index34 = 34
			, styleable130Index8 = 8
			, styleable130Index62 = 62
			, styleable11Index1 = 1
			, styleable24Index9 = 9
			, styleable29Index35 = 35
			, styleable77Index0 = 0
			, styleable127Index0 = 0
			, styleable130Index9 = 9
			, styleable130Index63 = 63
			, styleable11Index2 = 2
			, styleable24Index10 = 10
			, styleable29Index36 = 36
			, styleable77Index1 = 1
			, styleable127Index1 = 1
			, styleable130Index10 = 10
			, styleable130Index64 = 64
			, styleable11Index3 = 3
			, styleable24Index11 = 11
			, styleable29Index37 = 37
			, styleable77Index2 = 2
			, styleable127Index2 = 2
			, styleable130Index11 = 11
			, styleable130Index65 = 65
			, styleable11Index4 = 4
			, styleable24Index12 = 12
			, styleable29Index39 = 39
			, styleable77Index3 = 3
			, styleable127Index3 = 3
			, styleable130Index12 = 12
			, styleable130Index66 = 66
			, styleable11Index5 = 5
			, styleable24Index13 = 13
			, styleable29Index40 = 40
			, styleable77Index4 = 4
			, styleable127Index4 = 4
			, styleable130Index13 = 13
			, styleable11Index6 = 6
			, styleable24Index14 = 14
			, styleable29Index41 = 41
			, styleable69Index0 = 0
			, styleable77Index5 = 5
			, styleable127Index5 = 5
			, styleable130Index14 = 14
			, styleable131Index0 = 0
			, styleable11Index7 = 7
			, styleable24Index15 = 15
			, styleable69Index1 = 1
			, styleable77Index6 = 6
			, styleable127Index6 = 6
			, styleable130Index15 = 15
			, styleable131Index1 = 1
			, styleable24Index16 = 16
			, styleable77Index7 = 7
			, styleable127Index7 = 7
			, styleable130Index16 = 16
			, styleable131Index2 = 2
			, styleable24Index17 = 17
			, styleable77Index8 = 8
			, styleable127Index8 = 8
			, styleable130Index17 = 17
			, styleable13Index0 = 0
			, styleable24Index18 = 18
			, styleable32Index0 = 0
			, styleable77Index9 = 9
			, styleable127Index9 = 9
			, styleable130Index18 = 18
			, styleable13Index1 = 1
			, styleable24Index19 = 19
			, styleable32Index1 = 1
			, styleable107Index0 = 0
			, styleable127Index10 = 10
			, styleable130Index19 = 19
			, styleable13Index2 = 2
			, styleable24Index20 = 20
			, styleable73Index0 = 0
			, styleable127Index11 = 11
			, styleable130Index20 = 20
			, styleable33Index0 = 0
			, styleable73Index1 = 1
			, styleable79Index0 = 0
			, styleable127Index12 = 12
			, styleable130Index21 = 21
			, styleable33Index1 = 1
			, styleable73Index2 = 2
			, styleable79Index1 = 1
			, styleable127Index13 = 13
			, styleable130Index22 = 22;
	/**
	 * The final modifier fixes only the array reference, not its elements. Every reader gets the
	 * same array object, so a write into it changes the value for all callers. Each non-empty
	 * array here lists its values in strictly ascending order with no repeats inside one array,
	 * which lets Arrays.binarySearch find a value's position. An entry inserted out of order would
	 * defeat such a search, and an entry inserted anywhere shifts every later position and any
	 * constant that names one. styleable1 has 29 entries, positions 0 to 28, and no index constant
	 * is declared for it.
	 */
	public static final int[] styleable1 = new int[]{
			2130968686,
			2130968693,
			2130968694,
			2130968907,
			2130968908,
			2130968909,
			2130968910,
			2130968911,
			2130968912,
			2130968984,
			2130969002,
			2130969003,
			2130969034,
			2130969161,
			2130969168,
			2130969175,
			2130969176,
			2130969181,
			2130969201,
			2130969223,
			2130969350,
			2130969500,
			2130969566,
			2130969574,
			2130969575,
			2130969787,
			2130969791,
			2130969923,
			2130969937,
	};
	/**
	 * Single-entry arrays such as this one have only position 0. Its value 16842931 also opens
	 * styleable43, styleable68 and styleable101 at position 0.
	 */
	public static final int[] styleable2 = new int[]{
			16842931,
	};
	/**
	 * The single value 16843071 also sits in styleable27 at position 0 and in styleable130 at
	 * position 3, where styleable130Index3 addresses it.
	 */
	public static final int[] styleable3 = new int[]{
			16843071,
	};
	/**
	 * Empty, so any index, even 0, throws ArrayIndexOutOfBoundsException, and a loop over it runs
	 * zero times. styleable14 is also empty but is created by its own new expression, so the two
	 * are different objects: == between them is false while Arrays.equals is true.
	 */
	public static final int[] styleable4 = new int[]{};
	/**
	 * Six entries with no index constant. All but 2130968843 also appear in styleable1, at other
	 * positions. For example, 2130969937 is last in both arrays, at position 5 here and 28 there.
	 */
	public static final int[] styleable5 = new int[]{
			2130968686,
			2130968693,
			2130968843,
			2130969161,
			2130969791,
			2130969937,
	};
	public static final int[] styleable6 = new int[]{
			2130969058,
			2130969207,
	};
	public static final int[] styleable7 = new int[]{
			16842994,
			2130968753,
			2130968756,
			2130969339,
			2130969340,
			2130969496,
			2130969714,
			2130969733,
	};
	/**
	 * Holds the same six values, in the same order, as styleable121, but each array comes from its
	 * own new expression. A write into one therefore does not show in the other, and code
	 * comparing them must use Arrays.equals rather than ==.
	 */
	public static final int[] styleable8 = new int[]{
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533,
	};
	/**
	 * The second value, 16843161, is also the only entry of styleable122 and the first entry of
	 * styleable10. The first value, 16842960, opens styleable120, styleable135 and styleable140 as
	 * well.
	 */
	public static final int[] styleable9 = new int[]{
			16842960,
			16843161,
	};
	public static final int[] styleable10 = new int[]{
			16843161,
			16843849,
			16843850,
			16843851,
	};
	/**
	 * Eight entries, each with a constant, styleable11Index0 to styleable11Index7. For example,
	 * styleable11[styleable11Index3] is 2130969034, a value that also sits at position 9 of
	 * styleable74 and position 6 of styleable118, so each array needs its own constant to reach
	 * it.
	 */
	public static final int[] styleable11 = new int[]{
			16842964,
			16843919,
			16844096,
			2130969034,
			2130969059,
			2130969329,
			2130969330,
			2130969776,
	};
	public static final int[] styleable12 = new int[]{
			2130969767,
			2130969768,
			2130969772,
			2130969773,
	};
	/**
	 * Three entries, each with a constant, styleable13Index0 to styleable13Index2.
	 */
	public static final int[] styleable13 = new int[]{
			2130969320,
			2130969321,
			2130969322,
	};
	/**
	 * Empty, like styleable4, so no index is valid on it.
	 */
	public static final int[] styleable14 = new int[]{};
	public static final int[] styleable15 = new int[]{
			16843033,
			2130969751,
			2130969921,
			2130969922,
	};
	public static final int[] styleable16 = new int[]{
			16843074,
			2130969917,
			2130969918,
			2130969919,
	};
	/**
	 * Seven entries with no index constant. The first value, 16842804, also opens styleable18,
	 * styleable29, styleable86, styleable131 and styleable133.
	 */
	public static final int[] styleable17 = new int[]{
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667,
	};
	public static final int[] styleable18 = new int[]{
			16842804,
			2130968680,
			2130968681,
			2130968682,
			2130968683,
			2130968684,
			2130969015,
			2130969016,
			2130969017,
			2130969018,
			2130969020,
			2130969021,
			2130969022,
			2130969023,
			2130969038,
			2130969090,
			2130969130,
			2130969140,
			2130969249,
			2130969332,
			2130969836,
			2130969891,
	};
	/**
	 * The longest array here, 127 entries, with no index constant declared for it. A caller has to
	 * use literal positions, and each of those shifts by one if an entry is inserted anywhere
	 * before it.
	 */
	public static final int[] styleable19 = new int[]{
			16842839,
			16842926,
			2130968578,
			2130968579,
			2130968580,
			2130968581,
			2130968582,
			2130968583,
			2130968584,
			2130968585,
			2130968586,
			2130968587,
			2130968588,
			2130968589,
			2130968590,
			2130968592,
			2130968593,
			2130968594,
			2130968595,
			2130968596,
			2130968597,
			2130968598,
			2130968599,
			2130968600,
			2130968601,
			2130968602,
			2130968603,
			2130968604,
			2130968605,
			2130968606,
			2130968607,
			2130968608,
			2130968609,
			2130968610,
			2130968614,
			2130968659,
			2130968660,
			2130968661,
			2130968662,
			2130968679,
			2130968726,
			2130968745,
			2130968746,
			2130968747,
			2130968748,
			2130968749,
			2130968758,
			2130968759,
			2130968785,
			2130968796,
			2130968856,
			2130968857,
			2130968858,
			2130968860,
			2130968861,
			2130968862,
			2130968863,
			2130968881,
			2130968883,
			2130968894,
			2130968922,
			2130968999,
			2130969000,
			2130969001,
			2130969005,
			2130969010,
			2130969027,
			2130969028,
			2130969031,
			2130969032,
			2130969033,
			2130969175,
			2130969194,
			2130969335,
			2130969336,
			2130969337,
			2130969338,
			2130969341,
			2130969342,
			2130969343,
			2130969344,
			2130969345,
			2130969346,
			2130969347,
			2130969348,
			2130969349,
			2130969527,
			2130969528,
			2130969529,
			2130969565,
			2130969567,
			2130969582,
			2130969584,
			2130969585,
			2130969586,
			2130969681,
			2130969682,
			2130969683,
			2130969684,
			2130969743,
			2130969744,
			2130969802,
			2130969859,
			2130969861,
			2130969862,
			2130969863,
			2130969865,
			2130969866,
			2130969867,
			2130969868,
			2130969879,
			2130969880,
			2130969940,
			2130969941,
			2130969943,
			2130969944,
			2130969980,
			2130969994,
			2130969995,
			2130969996,
			2130969997,
			2130969998,
			2130969999,
			2130970000,
			2130970001,
			2130970002,
			2130970003,
	};
	/**
	 * Twelve entries, all with constants, styleable20Index0 to styleable20Index11. Tracing
	 * styleable20Index6: positions 0 to 5 hold 2130968687 to 2130968702, so position 6 gives
	 * 2130969177.
	 */
	public static final int[] styleable20 = new int[]{
			2130968687,
			2130968697,
			2130968698,
			2130968700,
			2130968701,
			2130968702,
			2130969177,
			2130969178,
			2130969424,
			2130969506,
			2130969977,
			2130969978,
	};
	/**
	 * Nine entries. Constants cover positions 1 to 8 only, so the first value, 16843065, is
	 * reached only through a literal 0. styleable20Index8 is not related; here styleable21Index8
	 * gives the last value, 2130969960.
	 */
	public static final int[] styleable21 = new int[]{
			16843065,
			2130969166,
			2130969202,
			2130969438,
			2130969704,
			2130969707,
			2130969952,
			2130969955,
			2130969960,
	};
	/**
	 * Sixteen entries with no index constant. Its first value, 2130968695, also appears in
	 * styleable24, styleable49, styleable74 and styleable118 at different positions.
	 */
	public static final int[] styleable22 = new int[]{
			2130968695,
			2130969034,
			2130969076,
			2130969077,
			2130969078,
			2130969079,
			2130969080,
			2130969081,
			2130969082,
			2130969169,
			2130969434,
			2130969499,
			2130969520,
			2130969522,
			2130969523,
			2130969596,
	};
	public static final int[] styleable23 = new int[]{
			16843072,
			2130969217,
	};
	/**
	 * Twenty-two entries, with constants for positions 0 to 20. The last position, 21, holds
	 * 2130969700 and has no constant. Tracing styleable24Index12: positions 3 to 11 hold the
	 * 21309687xx values, so position 12 gives 2130969147.
	 */
	public static final int[] styleable24 = new int[]{
			16843039,
			16843040,
			16843840,
			2130968695,
			2130968711,
			2130968712,
			2130968713,
			2130968714,
			2130968715,
			2130968717,
			2130968718,
			2130968719,
			2130969147,
			2130969376,
			2130969377,
			2130969378,
			2130969520,
			2130969522,
			2130969523,
			2130969526,
			2130969692,
			2130969700,
	};
	public static final int[] styleable25 = new int[]{
			2130968663,
	};
	public static final int[] styleable26 = new int[]{
			2130969581,
			2130969703,
	};
	/**
	 * Thirteen entries with no index constant. It opens with 16843071 and 16843072; the first of
	 * these is also the only entry of styleable3.
	 */
	public static final int[] styleable27 = new int[]{
			16843071,
			16843072,
			2130968762,
			2130968763,
			2130968764,
			2130968766,
			2130968767,
			2130968768,
			2130968913,
			2130968914,
			2130968916,
			2130968917,
			2130968919,
	};
	public static final int[] styleable28 = new int[]{
			16843016,
			2130968782,
			2130968783,
			2130968784,
	};
	/**
	 * Forty-two entries. Constants cover positions 0 to 37 and 39 to 41, so position 38, holding
	 * 2130969700, is reached only by a literal. Tracing styleable29Index39: position 37 holds
	 * 2130969692 and 38 holds 2130969700, so 39 gives 2130969710.
	 */
	public static final int[] styleable29 = new int[]{
			16842804,
			16842901,
			16842904,
			16842923,
			16843039,
			16843087,
			16843237,
			2130968788,
			2130968789,
			2130968793,
			2130968794,
			2130968797,
			2130968798,
			2130968799,
			2130968801,
			2130968802,
			2130968803,
			2130968804,
			2130968805,
			2130968806,
			2130968807,
			2130968812,
			2130968813,
			2130968814,
			2130968816,
			2130968836,
			2130968837,
			2130968838,
			2130968839,
			2130968840,
			2130968841,
			2130968842,
			2130969048,
			2130969167,
			2130969182,
			2130969186,
			2130969603,
			2130969692,
			2130969700,
			2130969710,
			2130969881,
			2130969896,
	};
	public static final int[] styleable30 = new int[]{
			2130968787,
			2130968808,
			2130968809,
			2130968810,
			2130969685,
			2130969734,
			2130969735,
	};
	public static final int[] styleable31 = new int[]{
			2130969203,
			2130969205,
			2130969206,
	};
	/**
	 * Two entries: styleable32Index0 reads 2130968832 and styleable32Index1 reads 2130968835.
	 */
	public static final int[] styleable32 = new int[]{
			2130968832,
			2130968835,
	};
	/**
	 * Three entries with constants 0 to 2. styleable33[styleable33Index1] is 2130969407, which is
	 * also the only entry of styleable107, reached there through styleable107Index0.
	 */
	public static final int[] styleable33 = new int[]{
			2130968833,
			2130969407,
			2130969686,
	};
	/**
	 * Twenty-four entries with no index constant. Its last values, 2130969923 onward, lie in the
	 * same numeric range as the tail of styleable1 and styleable132.
	 */
	public static final int[] styleable34 = new int[]{
			2130968847,
			2130968848,
			2130968849,
			2130968920,
			2130969061,
			2130969062,
			2130969063,
			2130969064,
			2130969065,
			2130969066,
			2130969067,
			2130969068,
			2130969075,
			2130969142,
			2130969427,
			2130969657,
			2130969659,
			2130969777,
			2130969923,
			2130969925,
			2130969926,
			2130969933,
			2130969936,
			2130969939,
	};
	public static final int[] styleable35 = new int[]{
			2130969258,
			2130969259,
	};
	public static final int[] styleable36 = new int[]{
			16843173,
			16843551,
			16844359,
			2130968664,
			2130969245,
	};
	public static final int[] styleable37 = new int[]{
			16843015,
			2130968750,
			2130968760,
			2130968761,
	};
	/**
	 * 124 entries with no index constant. It shares long runs of values with styleable39,
	 * styleable41 and styleable66, but not at the same positions. For example, 16843551 is at
	 * position 13 here and at 15 in styleable41, so an index worked out for one of these arrays
	 * cannot be reused on another.
	 */
	public static final int[] styleable38 = new int[]{
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968667,
			2130968668,
			2130968706,
			2130968707,
			2130968708,
			2130968781,
			2130968902,
			2130968903,
			2130969014,
			2130969109,
			2130969110,
			2130969111,
			2130969112,
			2130969113,
			2130969114,
			2130969115,
			2130969116,
			2130969117,
			2130969118,
			2130969119,
			2130969120,
			2130969121,
			2130969123,
			2130969124,
			2130969125,
			2130969126,
			2130969127,
			2130969156,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969271,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969277,
			2130969278,
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969290,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969300,
			2130969301,
			2130969302,
			2130969303,
			2130969304,
			2130969305,
			2130969307,
			2130969308,
			2130969309,
			2130969310,
			2130969311,
			2130969312,
			2130969313,
			2130969314,
			2130969315,
			2130969318,
			2130969323,
			2130969490,
			2130969491,
			2130969535,
			2130969558,
			2130969563,
			2130969576,
			2130969577,
			2130969578,
			2130969963,
			2130969965,
			2130969967,
			2130969985,
	};
	/**
	 * 115 entries with no index constant. It overlaps heavily with styleable38 and styleable41,
	 * but inserts extra values such as 16842965 to 16842969 near the start, which moves every
	 * shared value to a different position.
	 */
	public static final int[] styleable39 = new int[]{
			16842948,
			16842965,
			16842966,
			16842967,
			16842968,
			16842969,
			16842972,
			16842996,
			16842997,
			16842998,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843699,
			16843700,
			16843701,
			16843702,
			16843840,
			16844091,
			16844092,
			2130968706,
			2130968707,
			2130968708,
			2130968781,
			2130968820,
			2130968821,
			2130968822,
			2130968823,
			2130968824,
			2130968899,
			2130968902,
			2130968903,
			2130969109,
			2130969110,
			2130969111,
			2130969112,
			2130969113,
			2130969114,
			2130969115,
			2130969116,
			2130969117,
			2130969118,
			2130969119,
			2130969120,
			2130969121,
			2130969123,
			2130969124,
			2130969125,
			2130969126,
			2130969127,
			2130969156,
			2130969252,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969271,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969277,
			2130969278,
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969290,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969300,
			2130969301,
			2130969302,
			2130969303,
			2130969304,
			2130969305,
			2130969307,
			2130969308,
			2130969309,
			2130969310,
			2130969311,
			2130969312,
			2130969313,
			2130969314,
			2130969315,
			2130969318,
			2130969319,
			2130969323,
	};
	public static final int[] styleable40 = new int[]{
			2130968905,
			2130969562,
	};
	/**
	 * 122 entries with no index constant. Compared with styleable38, it adds 16843189 and 16843190
	 * at positions 13 and 14, which pushes the values that follow two places later than in
	 * styleable38.
	 */
	public static final int[] styleable41 = new int[]{
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843189,
			16843190,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968667,
			2130968668,
			2130968706,
			2130968707,
			2130968708,
			2130968781,
			2130968898,
			2130968902,
			2130968903,
			2130968998,
			2130969014,
			2130969109,
			2130969110,
			2130969111,
			2130969112,
			2130969113,
			2130969114,
			2130969115,
			2130969116,
			2130969117,
			2130969118,
			2130969119,
			2130969120,
			2130969121,
			2130969123,
			2130969124,
			2130969125,
			2130969126,
			2130969127,
			2130969156,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969271,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969277,
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969290,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969300,
			2130969302,
			2130969303,
			2130969304,
			2130969305,
			2130969307,
			2130969308,
			2130969309,
			2130969310,
			2130969311,
			2130969312,
			2130969313,
			2130969314,
			2130969315,
			2130969318,
			2130969323,
			2130969490,
			2130969491,
			2130969535,
			2130969558,
			2130969563,
			2130969578,
			2130969965,
			2130969967,
	};
	public static final int[] styleable42 = new int[]{
			2130969244,
			2130969775,
	};
	/**
	 * Seven entries. It begins with 16842931, the only value of styleable2.
	 */
	public static final int[] styleable43 = new int[]{
			16842931,
			2130969255,
			2130969256,
			2130969257,
			2130969306,
			2130969316,
			2130969317,
	};
	public static final int[] styleable44 = new int[]{
			2130968677,
			2130968978,
			2130968979,
			2130968980,
			2130968981,
			2130968982,
			2130968983,
			2130968985,
			2130968986,
			2130968987,
			2130969436,
	};
	public static final int[] styleable45 = new int[]{
			2130968673,
			2130968674,
			2130968703,
			2130968855,
			2130969019,
			2130969146,
			2130969742,
			2130969902,
	};
	/**
	 * Single entry, 2130969034, the value that styleable11Index3, styleable74Index9 and
	 * styleable118Index6 reach in their own arrays.
	 */
	public static final int[] styleable46 = new int[]{
			2130969034,
	};
	public static final int[] styleable47 = new int[]{
			2130968846,
			2130969034,
			2130969069,
			2130969167,
			2130969710,
			2130969715,
	};
	/**
	 * Two entries with constants 0 and 1. styleable48[styleable48Index0] is 2130968709, the same
	 * value styleable50[styleable50Index0] reads from its one-entry array.
	 */
	public static final int[] styleable48 = new int[]{
			2130968709,
			2130968710,
	};
	/**
	 * Seventeen entries with no index constant. Positions 13 and 14 hold 2130969692 and
	 * 2130969700, the same pair that makes up styleable83.
	 */
	public static final int[] styleable49 = new int[]{
			16842766,
			2130968695,
			2130968696,
			2130968723,
			2130969034,
			2130969048,
			2130969083,
			2130969084,
			2130969167,
			2130969180,
			2130969426,
			2130969573,
			2130969603,
			2130969692,
			2130969700,
			2130969710,
			2130969974,
	};
	/**
	 * One entry, addressed by styleable50Index0. Index 1 or above is out of range.
	 */
	public static final int[] styleable50 = new int[]{
			2130968709,
	};
	public static final int[] styleable51 = new int[]{
			2130969234,
			2130969333,
	};
	public static final int[] styleable52 = new int[]{
			2130969132,
			2130969133,
			2130969134,
			2130969135,
			2130969136,
			2130969137,
			2130969138,
	};
	public static final int[] styleable53 = new int[]{
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130969128,
			2130969139,
			2130969140,
			2130969141,
			2130969972,
	};
	/**
	 * Three entries with constants 0 to 2. styleable54Index2 reads 2130969143.
	 */
	public static final int[] styleable54 = new int[]{
			16843017,
			16843264,
			2130969143,
	};
	public static final int[] styleable55 = new int[]{
			16842755,
			16842960,
			16842961,
	};
	/**
	 * Two entries, both also in styleable55, at positions 0 and 2 there. So position 1 means
	 * different values in the two arrays.
	 */
	public static final int[] styleable56 = new int[]{
			16842755,
			16842961,
	};
	public static final int[] styleable57 = new int[]{
			16843165,
			16843166,
			16843169,
			16843170,
			16843171,
			16843172,
			16843265,
			16843275,
			16844048,
			16844049,
			16844050,
			16844051,
	};
	public static final int[] styleable58 = new int[]{
			16843173,
			16844052,
	};
	public static final int[] styleable59 = new int[]{
			2130968666,
			2130968720,
			2130968744,
			2130968921,
			2130968948,
			2130969195,
			2130969196,
			2130969198,
			2130969199,
			2130969518,
			2130969605,
			2130969606,
			2130969654,
			2130969987,
	};
	public static final int[] styleable60 = new int[]{
			2130969376,
			2130969377,
			2130969378,
			2130969520,
			2130969522,
			2130969523,
			2130969526,
	};
	public static final int[] styleable61 = new int[]{
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968977,
			2130969144,
			2130969490,
			2130969492,
			2130969963,
			2130969965,
			2130969967,
	};
	/**
	 * Twenty-one entries. Positions 0 to 15 match styleable64 exactly. From position 16 on, this
	 * array holds 2130969989 to 2130969993 while styleable64 holds 2130969988 to 2130969992. As a
	 * result, 2130969989 is at 16 here and 17 there.
	 */
	public static final int[] styleable62 = new int[]{
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968977,
			2130969144,
			2130969490,
			2130969492,
			2130969965,
			2130969967,
			2130969989,
			2130969990,
			2130969991,
			2130969992,
			2130969993,
	};
	public static final int[] styleable63 = new int[]{
			2130968977,
			2130969014,
			2130969144,
			2130969242,
			2130969492,
			2130969535,
			2130969537,
			2130969538,
			2130969539,
			2130969540,
			2130969736,
			2130969965,
	};
	/**
	 * Twenty-one entries. These share positions 0 to 15 with styleable62 but diverge after that,
	 * as described there.
	 */
	public static final int[] styleable64 = new int[]{
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968977,
			2130969144,
			2130969490,
			2130969492,
			2130969965,
			2130969967,
			2130969988,
			2130969989,
			2130969990,
			2130969991,
			2130969992,
	};
	public static final int[] styleable65 = new int[]{
			2130969144,
			2130969492,
			2130969493,
			2130969494,
			2130969508,
			2130969510,
			2130969511,
			2130969969,
			2130969970,
			2130969971,
			2130969982,
			2130969983,
			2130969984,
	};
	/**
	 * Seventy-six entries with no index constant. Most of its run from 2130969260 onward also
	 * appears in styleable38, styleable39 and styleable41.
	 */
	public static final int[] styleable66 = new int[]{
			16842948,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843701,
			16843702,
			2130968706,
			2130968707,
			2130968708,
			2130968781,
			2130968902,
			2130968903,
			2130969156,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969271,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969277,
			2130969278,
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969290,
			2130969291,
			2130969292,
			2130969293,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969300,
			2130969301,
			2130969302,
			2130969303,
			2130969304,
			2130969305,
			2130969307,
			2130969308,
			2130969309,
			2130969310,
			2130969311,
			2130969312,
			2130969313,
			2130969314,
			2130969315,
			2130969318,
			2130969323,
			2130969425,
			2130969429,
			2130969437,
			2130969441,
	};
	public static final int[] styleable67 = new int[]{
			16842927,
			16842948,
			16843046,
			16843047,
			16843048,
			2130969003,
			2130969008,
			2130969432,
			2130969708,
	};
	public static final int[] styleable68 = new int[]{
			16842931,
			16842996,
			16842997,
			16843137,
	};
	/**
	 * Two entries, reached through styleable69Index0, which gives 2130969200, and
	 * styleable69Index1, which gives 2130969204.
	 */
	public static final int[] styleable69 = new int[]{
			2130969200,
			2130969204,
	};
	public static final int[] styleable70 = new int[]{
			16843436,
			16843437,
	};
	public static final int[] styleable71 = new int[]{
			2130968688,
			2130968689,
			2130968690,
			2130968691,
	};
	public static final int[] styleable72 = new int[]{
			2130969379,
			2130969380,
			2130969381,
			2130969382,
			2130969383,
			2130969384,
	};
	/**
	 * Six entries, all with constants, styleable73Index0 to styleable73Index5. Index1 gives
	 * 16843916 and Index5 gives the last value, 2130969732.
	 */
	public static final int[] styleable73 = new int[]{
			16843296,
			16843916,
			2130969729,
			2130969730,
			2130969731,
			2130969732,
	};
	/**
	 * Twenty-two entries. Constants cover positions 0 to 16 and 19 to 21. Positions 17 and 18 hold
	 * 2130969692 and 2130969700, the pair that also forms styleable83, and are reached only by
	 * literals. styleable74Index9 reads 2130969034.
	 */
	public static final int[] styleable74 = new int[]{
			16842964,
			16843191,
			16843192,
			16843193,
			16843194,
			16843237,
			2130968695,
			2130968696,
			2130968932,
			2130969034,
			2130969181,
			2130969183,
			2130969184,
			2130969185,
			2130969187,
			2130969188,
			2130969603,
			2130969692,
			2130969700,
			2130969779,
			2130969780,
			2130969938,
	};
	/**
	 * Three entries with constants 0 to 2. styleable75Index0 reads 2130968786.
	 */
	public static final int[] styleable75 = new int[]{
			2130968786,
			2130969685,
			2130969735,
	};
	/**
	 * Ten entries. Constants cover positions 1 to 4 and 6 to 9, so position 0 (16843277) and
	 * position 5 (2130969505) are reached only by literals. styleable76Index6 reads 2130969583.
	 */
	public static final int[] styleable76 = new int[]{
			16843277,
			2130968989,
			2130968990,
			2130968991,
			2130968992,
			2130969505,
			2130969583,
			2130970004,
			2130970005,
			2130970006,
	};
	/**
	 * Ten entries, all with constants. Its first four values, 16843191 to 16843194, sit at
	 * positions 1 to 4 of styleable74. So styleable77Index0 and styleable74Index1 reach the same
	 * value, one place apart.
	 */
	public static final int[] styleable77 = new int[]{
			16843191,
			16843192,
			16843193,
			16843194,
			2130969215,
			2130969227,
			2130969228,
			2130969235,
			2130969236,
			2130969240,
	};
	public static final int[] styleable78 = new int[]{
			16843237,
			2130968765,
			2130968788,
			2130968790,
			2130968791,
			2130968792,
			2130968793,
			2130969603,
			2130969692,
			2130969700,
			2130969769,
			2130969779,
			2130969780,
	};
	/**
	 * Eleven entries, with constants for every position except 5. Position 5 holds 2130968760,
	 * which styleable82Index0 reaches in styleable82. styleable79Index10 reads 2130969975, the
	 * same value as styleable82Index1 and the only entry of styleable125.
	 */
	public static final int[] styleable79 = new int[]{
			16843015,
			2130968750,
			2130968752,
			2130968754,
			2130968755,
			2130968760,
			2130968780,
			2130968795,
			2130969049,
			2130969055,
			2130969975,
	};
	public static final int[] styleable80 = new int[]{
			2130969770,
			2130969771,
	};
	public static final int[] styleable81 = new int[]{
			2130969004,
			2130969006,
			2130969007,
			2130969009,
			2130969250,
	};
	/**
	 * Two entries, both also found in styleable79, at positions 5 and 10 there.
	 */
	public static final int[] styleable82 = new int[]{
			2130968760,
			2130969975,
	};
	/**
	 * Two entries, with constants 0 and 1. The same two values sit side by side, in this order, in
	 * several larger arrays: for example at positions 8 and 9 of styleable118 and at positions 57
	 * and 58 of styleable130.
	 */
	public static final int[] styleable83 = new int[]{
			2130969692,
			2130969700,
	};
	public static final int[] styleable84 = new int[]{
			2130969905,
			2130969906,
			2130969907,
			2130969956,
			2130969957,
			2130969958,
	};
	/**
	 * Three entries with constants 0 to 2. It differs from styleable86 only at position 0, so
	 * styleable85Index1 and styleable86Index1 read the same value, 16844159, and the Index2
	 * constants both read 2130969332.
	 */
	public static final int[] styleable85 = new int[]{
			16843958,
			16844159,
			2130969332,
	};
	/**
	 * Its position 0, 16842804, is the value that also opens styleable131. Positions 1 and 2 match
	 * styleable85.
	 */
	public static final int[] styleable86 = new int[]{
			16842804,
			16844159,
			2130969332,
	};
	/**
	 * Two entries, reached through styleable87Index0, which gives 2130968834, and
	 * styleable87Index1, which gives 2130969243.
	 */
	public static final int[] styleable87 = new int[]{
			2130968834,
			2130969243,
	};
	public static final int[] styleable88 = new int[]{
			2130969351,
			2130969353,
			2130969499,
			2130969788,
			2130969924,
	};
	public static final int[] styleable89 = new int[]{
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232,
	};
	/**
	 * Twenty-three entries with no index constant. It opens with 16842754 and 16842766, and its
	 * values jump from 16843375 at position 12 to 2130968591 at position 13.
	 */
	public static final int[] styleable90 = new int[]{
			16842754,
			16842766,
			16842960,
			16843014,
			16843156,
			16843230,
			16843231,
			16843233,
			16843234,
			16843235,
			16843236,
			16843237,
			16843375,
			2130968591,
			2130968611,
			2130968613,
			2130968665,
			2130968906,
			2130969187,
			2130969188,
			2130969507,
			2130969705,
			2130969946,
	};
	public static final int[] styleable91 = new int[]{
			16842926,
			16843052,
			16843053,
			16843054,
			16843055,
			16843056,
			16843057,
			2130969572,
			2130969781,
	};
	public static final int[] styleable92 = new int[]{
			2130969444,
			2130969445,
			2130969446,
			2130969447,
			2130969448,
			2130969449,
	};
	public static final int[] styleable93 = new int[]{
			2130968667,
			2130968668,
			2130969014,
			2130969489,
			2130969491,
			2130969535,
			2130969576,
			2130969577,
			2130969578,
			2130969965,
	};
	public static final int[] styleable94 = new int[]{
			2130969509,
			2130969512,
	};
	public static final int[] styleable95 = new int[]{
			2130968671,
			2130968976,
			2130969252,
			2130969450,
			2130969490,
			2130969711,
	};
	public static final int[] styleable96 = new int[]{
			2130968993,
			2130969253,
	};
	public static final int[] styleable97 = new int[]{
			2130969833,
			2130969834,
			2130969835,
	};
	public static final int[] styleable98 = new int[]{
			16843093,
			16843097,
			16843173,
			2130969375,
			2130969692,
	};
	public static final int[] styleable99 = new int[]{
			2130968695,
			2130969034,
			2130969213,
			2130969214,
			2130969219,
			2130969220,
			2130969224,
			2130969225,
			2130969226,
			2130969238,
			2130969239,
			2130969240,
			2130969248,
			2130969433,
	};
	public static final int[] styleable100 = new int[]{
			2130969160,
			2130969222,
			2130969435,
			2130969520,
			2130969526,
	};
	/**
	 * Thirty-five entries with no index constant. Positions 28 and 29 hold the 2130969692 and
	 * 2130969700 pair found in styleable83.
	 */
	public static final int[] styleable101 = new int[]{
			16842931,
			16842964,
			16842973,
			16843039,
			2130968728,
			2130969006,
			2130969007,
			2130969025,
			2130969034,
			2130969160,
			2130969214,
			2130969216,
			2130969218,
			2130969219,
			2130969220,
			2130969221,
			2130969226,
			2130969227,
			2130969228,
			2130969229,
			2130969230,
			2130969231,
			2130969232,
			2130969233,
			2130969237,
			2130969240,
			2130969241,
			2130969433,
			2130969692,
			2130969700,
			2130969782,
			2130969783,
			2130969784,
			2130969785,
			2130969947,
	};
	public static final int[] styleable102 = new int[]{
			2130968831,
			2130969832,
	};
	public static final int[] styleable103 = new int[]{
			2130968678,
			2130969011,
			2130969012,
			2130969013,
			2130969331,
			2130969421,
			2130969428,
			2130969495,
			2130969503,
			2130969514,
			2130969604,
			2130969746,
			2130969747,
			2130969748,
			2130969749,
			2130969750,
			2130969948,
			2130969949,
			2130969950,
	};
	public static final int[] styleable104 = new int[]{
			16843126,
			16843465,
			2130969517,
	};
	public static final int[] styleable105 = new int[]{
			2130969766,
	};
	public static final int[] styleable106 = new int[]{
			16842972,
			16843551,
			2130969294,
			2130969490,
			2130969985,
	};
	/**
	 * One entry, 2130969407, reached through styleable107Index0. It equals
	 * styleable33[styleable33Index1].
	 */
	public static final int[] styleable107 = new int[]{
			2130969407,
	};
	public static final int[] styleable108 = new int[]{
			2130969439,
			2130969976,
	};
	public static final int[] styleable109 = new int[]{
			2130969519,
			2130969525,
	};
	public static final int[] styleable110 = new int[]{
			16842948,
			16842987,
			16842993,
			2130969085,
			2130969086,
			2130969087,
			2130969088,
			2130969089,
			2130969254,
			2130969597,
			2130969741,
			2130969759,
	};
	public static final int[] styleable111 = new int[]{
			2130969208,
	};
	/**
	 * One entry, reached through styleable112Index0, which gives 2130968716.
	 */
	public static final int[] styleable112 = new int[]{
			2130968716,
	};
	public static final int[] styleable113 = new int[]{
			16842970,
			16843039,
			16843296,
			16843364,
			2130968836,
			2130968897,
			2130968994,
			2130969148,
			2130969189,
			2130969251,
			2130969579,
			2130969580,
			2130969679,
			2130969680,
			2130969786,
			2130969795,
			2130969986,
	};
	/**
	 * Ten entries, all with constants. Values run from 2130968926 to 2130968930 and then resume at
	 * 2130968934. So styleable114Index4 gives 2130968930 and styleable114Index5 gives 2130968934:
	 * positions do not track value steps.
	 */
	public static final int[] styleable114 = new int[]{
			2130968926,
			2130968927,
			2130968928,
			2130968929,
			2130968930,
			2130968934,
			2130968935,
			2130968936,
			2130968937,
			2130968938,
	};
	public static final int[] styleable115 = new int[]{
			2130968913,
			2130968914,
			2130968915,
			2130968916,
			2130968917,
			2130968918,
			2130968919,
			2130969692,
			2130969700,
			2130969779,
			2130969780,
	};
	public static final int[] styleable116 = new int[]{
			16842766,
			16842788,
			16843078,
			16843486,
			16843487,
			2130969158,
			2130969159,
			2130969246,
			2130969247,
			2130969903,
			2130969904,
			2130969908,
			2130969909,
			2130969910,
			2130969914,
			2130969915,
			2130969916,
			2130969920,
			2130969952,
			2130969953,
			2130969954,
			2130969959,
	};
	public static final int[] styleable117 = new int[]{
			2130969738,
			2130969739,
			2130969740,
	};
	/**
	 * Ten entries, all with constants. styleable118Index6 reads 2130969034. styleable118Index8 and
	 * styleable118Index9 read the styleable83 pair, 2130969692 and 2130969700.
	 */
	public static final int[] styleable118 = new int[]{
			16843039,
			2130968612,
			2130968669,
			2130968692,
			2130968695,
			2130968696,
			2130969034,
			2130969422,
			2130969692,
			2130969700,
	};
	public static final int[] styleable119 = new int[]{
			16842930,
			16843126,
			16843131,
			16843362,
			2130969566,
	};
	public static final int[] styleable120 = new int[]{
			16842960,
			2130968904,
	};
	/**
	 * Same values, in the same order, as styleable8, but a separate array object.
	 */
	public static final int[] styleable121 = new int[]{
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533,
	};
	/**
	 * One entry, 16843161. It is also the second entry of styleable9 and the first of styleable10.
	 */
	public static final int[] styleable122 = new int[]{
			16843161,
	};
	public static final int[] styleable123 = new int[]{
			2130968995,
	};
	public static final int[] styleable124 = new int[]{
			16843044,
			16843045,
			16843074,
			2130969712,
			2130969745,
			2130969800,
			2130969801,
			2130969803,
			2130969911,
			2130969912,
			2130969913,
			2130969951,
			2130969961,
			2130969962,
	};
	/**
	 * One entry, 2130969975. It equals styleable79[styleable79Index10] and
	 * styleable82[styleable82Index1].
	 */
	public static final int[] styleable125 = new int[]{
			2130969975,
	};
	public static final int[] styleable126 = new int[]{
			16842754,
			16842994,
			16843087,
	};
	/**
	 * Twenty-six entries, all with constants, styleable127Index0 to styleable127Index25. Positions
	 * 0 to 21 hold the consecutive values 2130969804 to 2130969825. Positions 22 to 25 then hold
	 * 2130969827, 2130969829, 2130969830 and 2130969831, so styleable127Index22 gives 2130969827,
	 * not 2130969826.
	 */
	public static final int[] styleable127 = new int[]{
			2130969804,
			2130969805,
			2130969806,
			2130969807,
			2130969808,
			2130969809,
			2130969810,
			2130969811,
			2130969812,
			2130969813,
			2130969814,
			2130969815,
			2130969816,
			2130969817,
			2130969818,
			2130969819,
			2130969820,
			2130969821,
			2130969822,
			2130969823,
			2130969824,
			2130969825,
			2130969827,
			2130969829,
			2130969830,
			2130969831,
	};
	/**
	 * Sixteen entries. Constants cover positions 0 to 10, 12 and 14. Position 11 (16844165),
	 * position 13 (2130969140) and position 15 (2130969891) are reached only by literals.
	 * styleable128Index12 reads 2130969130.
	 */
	public static final int[] styleable128 = new int[]{
			16842901,
			16842902,
			16842903,
			16842904,
			16842906,
			16842907,
			16843105,
			16843106,
			16843107,
			16843108,
			16843692,
			16844165,
			2130969130,
			2130969140,
			2130969836,
			2130969891,
	};
	/**
	 * One entry, reached through styleable129Index0, which gives 2130969886.
	 */
	public static final int[] styleable129 = new int[]{
			2130969886,
	};
	/**
	 * Sixty-seven entries. Constants cover positions 0 to 56 and 59 to 66. Positions 57 and 58
	 * hold 2130969692 and 2130969700 and are reached only by literals. Tracing
	 * styleable130Index23: positions 0 to 6 hold the 168xxxxx values and positions 7 to 17 hold
	 * 2130968733 to 2130968743. Positions 18 to 22 hold 2130968941 to 2130968945, so position 23
	 * gives 2130968946. Inserting a value before position 23 would make styleable130Index23 read
	 * what is now position 22.
	 */
	public static final int[] styleable130 = new int[]{
			16842766,
			16842906,
			16843039,
			16843071,
			16843088,
			16843095,
			16843098,
			2130968733,
			2130968734,
			2130968735,
			2130968736,
			2130968737,
			2130968738,
			2130968739,
			2130968740,
			2130968741,
			2130968742,
			2130968743,
			2130968941,
			2130968942,
			2130968943,
			2130968944,
			2130968945,
			2130968946,
			2130969040,
			2130969041,
			2130969042,
			2130969043,
			2130969044,
			2130969045,
			2130969050,
			2130969051,
			2130969052,
			2130969053,
			2130969054,
			2130969056,
			2130969057,
			2130969060,
			2130969162,
			2130969163,
			2130969164,
			2130969165,
			2130969171,
			2130969172,
			2130969173,
			2130969174,
			2130969530,
			2130969531,
			2130969532,
			2130969533,
			2130969534,
			2130969559,
			2130969560,
			2130969561,
			2130969569,
			2130969570,
			2130969571,
			2130969692,
			2130969700,
			2130969761,
			2130969762,
			2130969763,
			2130969764,
			2130969765,
			2130969792,
			2130969793,
			2130969794,
	};
	/**
	 * Three entries with constants 0 to 2. styleable131Index0 reads 16842804, the same value that
	 * opens styleable17, styleable18, styleable29, styleable86 and styleable133.
	 */
	public static final int[] styleable131 = new int[]{
			16842804,
			2130969046,
			2130969047,
	};
	/**
	 * Thirty entries with no index constant. Positions 5 to 10 hold the run 2130968907 to
	 * 2130968912, which also occupies positions 3 to 8 of styleable1.
	 */
	public static final int[] styleable132 = new int[]{
			16842927,
			16843072,
			2130968751,
			2130968844,
			2130968845,
			2130968907,
			2130968908,
			2130968909,
			2130968910,
			2130968911,
			2130968912,
			2130969350,
			2130969352,
			2130969423,
			2130969433,
			2130969497,
			2130969498,
			2130969566,
			2130969787,
			2130969789,
			2130969790,
			2130969923,
			2130969927,
			2130969928,
			2130969929,
			2130969930,
			2130969931,
			2130969932,
			2130969934,
			2130969935,
	};
	public static final int[] styleable133 = new int[]{
			16842804,
			16842904,
			16842965,
			16842998,
			16843071,
			16843072,
			16843087,
			2130968695,
	};
	/**
	 * Twelve entries with no index constant. Positions 0 to 8 hold 16843552 to 16843560. The same
	 * run appears in styleable38 and styleable41 right after 16843551.
	 */
	public static final int[] styleable134 = new int[]{
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130969963,
	};
	/**
	 * Eleven entries. The first value, 16842960, is also the first of styleable9, styleable120 and
	 * styleable140.
	 */
	public static final int[] styleable135 = new int[]{
			16842960,
			2130968685,
			2130968900,
			2130968901,
			2130969029,
			2130969253,
			2130969487,
			2130969535,
			2130969760,
			2130969964,
			2130969966,
	};
	public static final int[] styleable136 = new int[]{
			2130968904,
			2130969592,
			2130969593,
			2130969594,
			2130969595,
	};
	public static final int[] styleable137 = new int[]{
			16842752,
			16842970,
			2130969521,
			2130969524,
			2130969901,
	};
	public static final int[] styleable138 = new int[]{
			16842964,
			2130968695,
			2130968696,
	};
	public static final int[] styleable139 = new int[]{
			16842948,
	};
	/**
	 * Three entries with no index constant, the last array in the class. Its first value,
	 * 16842960, is shared with styleable9, styleable120 and styleable135. Its second value,
	 * 16842994, is also the first entry of styleable7.
	 */
	public static final int[] styleable140 = new int[]{
			16842960,
			16842994,
			16842995,
	};
}
