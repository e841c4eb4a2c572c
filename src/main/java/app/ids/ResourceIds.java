/*
 * Declares two groups of public static int constants: position constants, each holding the number
 * N that ends its IndexN name, and int arrays of literal values. Every position constant shares
 * its name prefix with an array declared further down, and its value lies within that array's
 * bounds, so a caller reads one element as array[positionConstant]. Nothing here reads or writes
 * either group; the class only supplies values to other code. The arrays are allocated once when
 * the class initializes, while the position constants are compile-time constants copied straight
 * into each caller.
 */
package app.ids;

/**
 * Being final, the class cannot be extended; with no constructor written, Java supplies a public
 * no-argument one, so instances can be created, though every member is static and none depends on
 * an instance.
 */
public final class ResourceIds {
    /**
     * Each position constant is a static final int set from a literal, which makes it a
     * compile-time constant: javac copies the value into every class that uses it, so a changed
     * value here has no effect on callers until they are recompiled, and reading one never
     * triggers this class's initialization. Worked example:
     * attrs010100d4Of8[attrs010100d4Of8Index3] reads element 3 of the array declared further down,
     * which is 2130968917.
     */
    public static final int attrs010100d4Of8Index0 = 0;
    public static final int attrs010100d4Of8Index1 = 1;
    public static final int attrs010100d4Of8Index2 = 2;
    public static final int attrs010100d4Of8Index3 = 3;
    public static final int attrs010100d4Of8Index4 = 4;
    public static final int attrs010100d4Of8Index5 = 5;
    public static final int attrs010100d4Of8Index6 = 6;
    public static final int attrs010100d4Of8Index7 = 7;
    /**
     * The three values of attrs7f04024aOf3 are consecutive (2130969162, 2130969163, 2130969164),
     * so here element k equals 2130969162 + k; most arrays below have gaps, so callers should
     * index the array rather than add an offset to its first value.
     */
    public static final int attrs7f04024aOf3Index0 = 0;
    public static final int attrs7f04024aOf3Index1 = 1;
    public static final int attrs7f04024aOf3Index2 = 2;
    /**
     * Position and value do not move together in attrs7f040040Of12: attrs7f040040Of12Index5 reads
     * 2130968655 but attrs7f040040Of12Index6 reads 2130969035, a jump of 380 between neighbouring
     * positions.
     */
    public static final int attrs7f040040Of12Index0 = 0;
    public static final int attrs7f040040Of12Index1 = 1;
    public static final int attrs7f040040Of12Index2 = 2;
    public static final int attrs7f040040Of12Index3 = 3;
    public static final int attrs7f040040Of12Index4 = 4;
    public static final int attrs7f040040Of12Index5 = 5;
    public static final int attrs7f040040Of12Index6 = 6;
    public static final int attrs7f040040Of12Index7 = 7;
    public static final int attrs7f040040Of12Index8 = 8;
    public static final int attrs7f040040Of12Index9 = 9;
    public static final int attrs7f040040Of12Index10 = 10;
    public static final int attrs7f040040Of12Index11 = 11;
    /**
     * Constants for attrs0101011fOf19 run from 0 to 17 only, though the array holds 19 values;
     * position 18 holds 2130969363 and can be reached only with a literal 18 or with length - 1.
     */
    public static final int attrs0101011fOf19Index0 = 0;
    public static final int attrs0101011fOf19Index1 = 1;
    public static final int attrs0101011fOf19Index2 = 2;
    public static final int attrs0101011fOf19Index3 = 3;
    public static final int attrs0101011fOf19Index4 = 4;
    public static final int attrs0101011fOf19Index5 = 5;
    public static final int attrs0101011fOf19Index6 = 6;
    public static final int attrs0101011fOf19Index7 = 7;
    public static final int attrs0101011fOf19Index8 = 8;
    public static final int attrs0101011fOf19Index9 = 9;
    public static final int attrs0101011fOf19Index10 = 10;
    public static final int attrs0101011fOf19Index11 = 11;
    public static final int attrs0101011fOf19Index12 = 12;
    public static final int attrs0101011fOf19Index13 = 13;
    public static final int attrs0101011fOf19Index14 = 14;
    public static final int attrs0101011fOf19Index15 = 15;
    public static final int attrs0101011fOf19Index16 = 16;
    public static final int attrs0101011fOf19Index17 = 17;
    /**
     * For attrs01010034Of42 the first seven positions (0 to 6) hold values between 16842804 and
     * 16843237, and attrs01010034Of42Index7 is the first constant to read a value above two
     * billion, 2130968719.
     */
    public static final int attrs01010034Of42Index0 = 0;
    public static final int attrs01010034Of42Index1 = 1;
    public static final int attrs01010034Of42Index2 = 2;
    public static final int attrs01010034Of42Index3 = 3;
    public static final int attrs01010034Of42Index4 = 4;
    public static final int attrs01010034Of42Index5 = 5;
    public static final int attrs01010034Of42Index6 = 6;
    public static final int attrs01010034Of42Index7 = 7;
    public static final int attrs01010034Of42Index8 = 8;
    public static final int attrs01010034Of42Index9 = 9;
    public static final int attrs01010034Of42Index10 = 10;
    public static final int attrs01010034Of42Index11 = 11;
    public static final int attrs01010034Of42Index12 = 12;
    public static final int attrs01010034Of42Index13 = 13;
    public static final int attrs01010034Of42Index14 = 14;
    public static final int attrs01010034Of42Index15 = 15;
    public static final int attrs01010034Of42Index16 = 16;
    public static final int attrs01010034Of42Index17 = 17;
    public static final int attrs01010034Of42Index18 = 18;
    public static final int attrs01010034Of42Index19 = 19;
    public static final int attrs01010034Of42Index20 = 20;
    public static final int attrs01010034Of42Index21 = 21;
    public static final int attrs01010034Of42Index22 = 22;
    public static final int attrs01010034Of42Index23 = 23;
    public static final int attrs01010034Of42Index24 = 24;
    public static final int attrs01010034Of42Index25 = 25;
    public static final int attrs01010034Of42Index26 = 26;
    public static final int attrs01010034Of42Index27 = 27;
    public static final int attrs01010034Of42Index28 = 28;
    public static final int attrs01010034Of42Index29 = 29;
    public static final int attrs01010034Of42Index30 = 30;
    public static final int attrs01010034Of42Index31 = 31;
    public static final int attrs01010034Of42Index32 = 32;
    public static final int attrs01010034Of42Index33 = 33;
    public static final int attrs01010034Of42Index34 = 34;
    public static final int attrs01010034Of42Index35 = 35;
    public static final int attrs01010034Of42Index36 = 36;
    public static final int attrs01010034Of42Index37 = 37;
    /**
     * Constants here jump from 37 to 39 with none for 38; in the array, position 37 holds
     * 2130969360 and position 38 holds 2130969363. That same pair also sits at positions with no
     * constant in attrs0101000eOf17, attrs010100d4Of21, attrs010100b3Of34 and attrs0101000eOf65.
     */
    public static final int attrs01010034Of42Index39 = 39;
    public static final int attrs01010034Of42Index40 = 40;
    public static final int attrs01010034Of42Index41 = 41;
    /**
     * attrs7f04008eOf7Index3 reads 2130968739 and attrs7f04008eOf7Index4 reads 2130969358; the
     * values at positions 4 and 6 here, 2130969358 and 2130969377, sit at positions 1 and 2 of
     * attrs7f04008dOf3, so one value can have different positions in different arrays.
     */
    public static final int attrs7f04008eOf7Index0 = 0;
    public static final int attrs7f04008eOf7Index1 = 1;
    public static final int attrs7f04008eOf7Index2 = 2;
    public static final int attrs7f04008eOf7Index3 = 3;
    public static final int attrs7f04008eOf7Index4 = 4;
    public static final int attrs7f04008eOf7Index5 = 5;
    public static final int attrs7f04008eOf7Index6 = 6;
    /**
     * All position constants are plain int, so the compiler accepts one array's constant on
     * another array: attrs7f0400b2Of2Index1 used on attrs7f0400b2Of2 reads 2130968757, but used on
     * attrs7f0400b3Of3 it reads 2130969217 with no error. Pair each constant only with the array
     * its name starts with.
     */
    public static final int attrs7f0400b2Of2Index0 = 0;
    public static final int attrs7f0400b2Of2Index1 = 1;
    public static final int attrs7f0400b3Of3Index0 = 0;
    public static final int attrs7f0400b3Of3Index1 = 1;
    public static final int attrs7f0400b3Of3Index2 = 2;
    /**
     * attrs7f040212Of2Index0 and attrs7f040212Of2Index1 read the consecutive values 2130969106 and
     * 2130969107.
     */
    public static final int attrs7f040212Of2Index0 = 0;
    public static final int attrs7f040212Of2Index1 = 1;
    /**
     * Both attrs7f040054Of2 and the one-element attrs7f040054Of1 hold 2130968660 at position 0, so
     * attrs7f040054Of2Index0 and attrs7f040054Of1Index0 read the same value from either array;
     * only the two-element array has a position 1, holding 2130968661.
     */
    public static final int attrs7f040054Of2Index0 = 0;
    public static final int attrs7f040054Of2Index1 = 1;
    /**
     * Constants for attrs0101000eOf17 cover positions 0 to 12, then 15 and 16; positions 13 and 14
     * have none.
     */
    public static final int attrs0101000eOf17Index0 = 0;
    public static final int attrs0101000eOf17Index1 = 1;
    public static final int attrs0101000eOf17Index2 = 2;
    public static final int attrs0101000eOf17Index3 = 3;
    public static final int attrs0101000eOf17Index4 = 4;
    public static final int attrs0101000eOf17Index5 = 5;
    public static final int attrs0101000eOf17Index6 = 6;
    public static final int attrs0101000eOf17Index7 = 7;
    public static final int attrs0101000eOf17Index8 = 8;
    public static final int attrs0101000eOf17Index9 = 9;
    public static final int attrs0101000eOf17Index10 = 10;
    public static final int attrs0101000eOf17Index11 = 11;
    public static final int attrs0101000eOf17Index12 = 12;
    /**
     * Positions 13 and 14, skipped above, hold 2130969360 and 2130969363; attrs0101000eOf17Index15
     * reads 2130969370 and attrs0101000eOf17Index16 reads 2130969573, the last element.
     */
    public static final int attrs0101000eOf17Index15 = 15;
    public static final int attrs0101000eOf17Index16 = 16;
    /**
     * attrs7f040054Of1 has a single element, so 0 is its only valid position; any larger position,
     * such as attrs7f040054Of2Index1, throws ArrayIndexOutOfBoundsException on it.
     */
    public static final int attrs7f040054Of1Index0 = 0;
    /**
     * attrs7f0401fbOf2Index0 reads 2130969083 and attrs7f0401fbOf2Index1 reads 2130969169.
     */
    public static final int attrs7f0401fbOf2Index0 = 0;
    public static final int attrs7f0401fbOf2Index1 = 1;
    /**
     * In attrs01010109Of3 positions 0 and 1 hold the smaller values 16843017 and 16843264, and
     * attrs01010109Of3Index2 reads the larger 2130969012.
     */
    public static final int attrs01010109Of3Index0 = 0;
    public static final int attrs01010109Of3Index1 = 1;
    public static final int attrs01010109Of3Index2 = 2;
    /**
     * attrs01010220Of1 holds only 16843296; the same value is element 2 of attrs010100daOf17, so a
     * value's position depends on which array holds it.
     */
    public static final int attrs01010220Of1Index0 = 0;
    /**
     * Constants for attrs010100d4Of21 cover 0 to 16, then 19 and 20. Index5 reads 16843237, the
     * last of the smaller values, and Index6 reads 2130968648; positions 1 to 4 hold 16843191 to
     * 16843194, the same four values that open attrs010101b7Of10.
     */
    public static final int attrs010100d4Of21Index0 = 0;
    public static final int attrs010100d4Of21Index1 = 1;
    public static final int attrs010100d4Of21Index2 = 2;
    public static final int attrs010100d4Of21Index3 = 3;
    public static final int attrs010100d4Of21Index4 = 4;
    public static final int attrs010100d4Of21Index5 = 5;
    public static final int attrs010100d4Of21Index6 = 6;
    public static final int attrs010100d4Of21Index7 = 7;
    public static final int attrs010100d4Of21Index8 = 8;
    public static final int attrs010100d4Of21Index9 = 9;
    public static final int attrs010100d4Of21Index10 = 10;
    public static final int attrs010100d4Of21Index11 = 11;
    public static final int attrs010100d4Of21Index12 = 12;
    public static final int attrs010100d4Of21Index13 = 13;
    public static final int attrs010100d4Of21Index14 = 14;
    public static final int attrs010100d4Of21Index15 = 15;
    public static final int attrs010100d4Of21Index16 = 16;
    /**
     * No constants exist for positions 17 and 18, which hold 2130969360 and 2130969363;
     * attrs010100d4Of21Index19 reads 2130969405 and attrs010100d4Of21Index20 reads 2130969406.
     */
    public static final int attrs010100d4Of21Index19 = 19;
    public static final int attrs010100d4Of21Index20 = 20;
    /**
     * attrs7f04008dOf3 holds 2130968717, 2130969358 and 2130969377 in that order, read by Index0,
     * Index1 and Index2.
     */
    public static final int attrs7f04008dOf3Index0 = 0;
    public static final int attrs7f04008dOf3Index1 = 1;
    public static final int attrs7f04008dOf3Index2 = 2;
    /**
     * Constants for attrs0101020dOf10 start at 1, so position 0 (16843277) has none; Index1
     * through Index4 read 2130968872 to 2130968875, position 5 (2130969280) has no constant
     * either, and Index6 reads 2130969334.
     */
    public static final int attrs0101020dOf10Index1 = 1;
    public static final int attrs0101020dOf10Index2 = 2;
    public static final int attrs0101020dOf10Index3 = 3;
    public static final int attrs0101020dOf10Index4 = 4;
    public static final int attrs0101020dOf10Index6 = 6;
    public static final int attrs0101020dOf10Index7 = 7;
    public static final int attrs0101020dOf10Index8 = 8;
    public static final int attrs0101020dOf10Index9 = 9;
    /**
     * attrs010101b7Of10 has a constant for every one of its ten positions; Index0 to Index3 read
     * 16843191 to 16843194 and Index9 reads 2130969089.
     */
    public static final int attrs010101b7Of10Index0 = 0;
    public static final int attrs010101b7Of10Index1 = 1;
    public static final int attrs010101b7Of10Index2 = 2;
    public static final int attrs010101b7Of10Index3 = 3;
    public static final int attrs010101b7Of10Index4 = 4;
    public static final int attrs010101b7Of10Index5 = 5;
    public static final int attrs010101b7Of10Index6 = 6;
    public static final int attrs010101b7Of10Index7 = 7;
    public static final int attrs010101b7Of10Index8 = 8;
    public static final int attrs010101b7Of10Index9 = 9;
    /**
     * attrs7f04007eOf2 and attrs7f04007eOf2Copy hold the same two values, 2130968702 and
     * 2130969574, but are separate array objects, so == between them is false while Arrays.equals
     * is true, and writing into one leaves the other unchanged. Their position constants have
     * equal values, so either set reads the same element from either array.
     */
    public static final int attrs7f04007eOf2Index0 = 0;
    public static final int attrs7f04007eOf2Index1 = 1;
    public static final int attrs7f04007eOf2CopyIndex0 = 0;
    public static final int attrs7f04007eOf2CopyIndex1 = 1;
    /**
     * attrs7f040310Of2 consists of exactly the two values 2130969360 and 2130969363, read by
     * Index0 and Index1.
     */
    public static final int attrs7f040310Of2Index0 = 0;
    public static final int attrs7f040310Of2Index1 = 1;
    /**
     * attrs010104b6Of3 and attrs01010034Of3With0101057f differ only at position 0 (16843958 versus
     * 16842804); at positions 1 and 2 both hold 16844159 and 2130969168, so their Index1 and
     * Index2 constants read equal values from either array.
     */
    public static final int attrs010104b6Of3Index0 = 0;
    public static final int attrs010104b6Of3Index1 = 1;
    public static final int attrs010104b6Of3Index2 = 2;
    public static final int attrs01010034Of3With0101057fIndex0 = 0;
    public static final int attrs01010034Of3With0101057fIndex1 = 1;
    public static final int attrs01010034Of3With0101057fIndex2 = 2;
    /**
     * attrs7f0400b4Of2Index0 reads 2130968756 and attrs7f0400b4Of2Index1 reads 2130969092.
     */
    public static final int attrs7f0400b4Of2Index0 = 0;
    public static final int attrs7f0400b4Of2Index1 = 1;
    /**
     * attrs7f0402baOf3Index0, Index1 and Index2 read 2130969274, 2130969414 and 2130969530.
     */
    public static final int attrs7f0402baOf3Index0 = 0;
    public static final int attrs7f0402baOf3Index1 = 1;
    public static final int attrs7f0402baOf3Index2 = 2;
    /**
     * Constants for attrs010100b3Of34 cover 0 to 26 and 29 to 33. attrs010100b3Of34Index8 reads
     * 2130968917, a value that also sits at position 3 of attrs010100d4Of8 and position 9 of
     * attrs010100d4Of21.
     */
    public static final int attrs010100b3Of34Index0 = 0;
    public static final int attrs010100b3Of34Index1 = 1;
    public static final int attrs010100b3Of34Index2 = 2;
    public static final int attrs010100b3Of34Index3 = 3;
    public static final int attrs010100b3Of34Index4 = 4;
    public static final int attrs010100b3Of34Index5 = 5;
    public static final int attrs010100b3Of34Index6 = 6;
    public static final int attrs010100b3Of34Index7 = 7;
    public static final int attrs010100b3Of34Index8 = 8;
    public static final int attrs010100b3Of34Index9 = 9;
    public static final int attrs010100b3Of34Index10 = 10;
    public static final int attrs010100b3Of34Index11 = 11;
    public static final int attrs010100b3Of34Index12 = 12;
    public static final int attrs010100b3Of34Index13 = 13;
    public static final int attrs010100b3Of34Index14 = 14;
    public static final int attrs010100b3Of34Index15 = 15;
    public static final int attrs010100b3Of34Index16 = 16;
    public static final int attrs010100b3Of34Index17 = 17;
    public static final int attrs010100b3Of34Index18 = 18;
    public static final int attrs010100b3Of34Index19 = 19;
    public static final int attrs010100b3Of34Index20 = 20;
    public static final int attrs010100b3Of34Index21 = 21;
    public static final int attrs010100b3Of34Index22 = 22;
    public static final int attrs010100b3Of34Index23 = 23;
    public static final int attrs010100b3Of34Index24 = 24;
    public static final int attrs010100b3Of34Index25 = 25;
    public static final int attrs010100b3Of34Index26 = 26;
    /**
     * Positions 27 and 28, which have no constants, hold 2130969360 and 2130969363;
     * attrs010100b3Of34Index29 reads 2130969408 and attrs010100b3Of34Index33 reads the last
     * element, 2130969551.
     */
    public static final int attrs010100b3Of34Index29 = 29;
    public static final int attrs010100b3Of34Index30 = 30;
    public static final int attrs010100b3Of34Index31 = 31;
    public static final int attrs010100b3Of34Index32 = 32;
    public static final int attrs010100b3Of34Index33 = 33;
    /**
     * These three arrays each have one element, so Index0 is the only position each can take.
     */
    public static final int attrs7f040281Of1Index0 = 0;
    public static final int attrs7f0401e2Of1Index0 = 0;
    public static final int attrs7f04005bOf1Index0 = 0;
    /**
     * attrs7f04010bOf10 is not one run of consecutive numbers: Index0 to Index4 read 2130968843 to
     * 2130968847, then Index5 reads 2130968849, skipping 2130968848.
     */
    public static final int attrs7f04010bOf10Index0 = 0;
    public static final int attrs7f04010bOf10Index1 = 1;
    public static final int attrs7f04010bOf10Index2 = 2;
    public static final int attrs7f04010bOf10Index3 = 3;
    public static final int attrs7f04010bOf10Index4 = 4;
    public static final int attrs7f04010bOf10Index5 = 5;
    public static final int attrs7f04010bOf10Index6 = 6;
    public static final int attrs7f04010bOf10Index7 = 7;
    public static final int attrs7f04010bOf10Index8 = 8;
    public static final int attrs7f04010bOf10Index9 = 9;
    /**
     * attrs0101011fOf8 begins with the same value as attrs0101011fOf19 (16843039), yet the two
     * diverge from position 1 on: attrs0101011fOf8Index6 reads 2130968917 while
     * attrs0101011fOf19Index6 reads 2130968664.
     */
    public static final int attrs0101011fOf8Index0 = 0;
    public static final int attrs0101011fOf8Index1 = 1;
    public static final int attrs0101011fOf8Index2 = 2;
    public static final int attrs0101011fOf8Index3 = 3;
    public static final int attrs0101011fOf8Index4 = 4;
    public static final int attrs0101011fOf8Index5 = 5;
    public static final int attrs0101011fOf8Index6 = 6;
    public static final int attrs0101011fOf8Index7 = 7;
    /**
     * In attrs7f040352Of26, positions 0 to 21 hold the consecutive values 2130969426 to
     * 2130969447, so there element k equals 2130969426 + k; after that the values skip, and
     * Index22 reads 2130969449, not 2130969448, with Index23 to Index25 reading 2130969451,
     * 2130969452 and 2130969453.
     */
    public static final int attrs7f040352Of26Index0 = 0;
    public static final int attrs7f040352Of26Index1 = 1;
    public static final int attrs7f040352Of26Index2 = 2;
    public static final int attrs7f040352Of26Index3 = 3;
    public static final int attrs7f040352Of26Index4 = 4;
    public static final int attrs7f040352Of26Index5 = 5;
    public static final int attrs7f040352Of26Index6 = 6;
    public static final int attrs7f040352Of26Index7 = 7;
    public static final int attrs7f040352Of26Index8 = 8;
    public static final int attrs7f040352Of26Index9 = 9;
    public static final int attrs7f040352Of26Index10 = 10;
    public static final int attrs7f040352Of26Index11 = 11;
    public static final int attrs7f040352Of26Index12 = 12;
    public static final int attrs7f040352Of26Index13 = 13;
    public static final int attrs7f040352Of26Index14 = 14;
    public static final int attrs7f040352Of26Index15 = 15;
    public static final int attrs7f040352Of26Index16 = 16;
    public static final int attrs7f040352Of26Index17 = 17;
    public static final int attrs7f040352Of26Index18 = 18;
    public static final int attrs7f040352Of26Index19 = 19;
    public static final int attrs7f040352Of26Index20 = 20;
    public static final int attrs7f040352Of26Index21 = 21;
    public static final int attrs7f040352Of26Index22 = 22;
    public static final int attrs7f040352Of26Index23 = 23;
    public static final int attrs7f040352Of26Index24 = 24;
    public static final int attrs7f040352Of26Index25 = 25;
    /**
     * Constants for attrs01010095Of16 cover 0 to 10, then 12 and 14; positions 11, 13 and 15 have
     * none.
     */
    public static final int attrs01010095Of16Index0 = 0;
    public static final int attrs01010095Of16Index1 = 1;
    public static final int attrs01010095Of16Index2 = 2;
    public static final int attrs01010095Of16Index3 = 3;
    public static final int attrs01010095Of16Index4 = 4;
    public static final int attrs01010095Of16Index5 = 5;
    public static final int attrs01010095Of16Index6 = 6;
    public static final int attrs01010095Of16Index7 = 7;
    public static final int attrs01010095Of16Index8 = 8;
    public static final int attrs01010095Of16Index9 = 9;
    public static final int attrs01010095Of16Index10 = 10;
    /**
     * Position 11, between Index10 (16843692) and this constant, holds 16844165;
     * attrs01010095Of16Index12 reads 2130969000, position 13 holds 2130969009, Index14 reads
     * 2130969458 and position 15 holds 2130969507.
     */
    public static final int attrs01010095Of16Index12 = 12;
    public static final int attrs01010095Of16Index14 = 14;
    /**
     * attrs7f04039eOf1 has a single element, 2130969502.
     */
    public static final int attrs7f04039eOf1Index0 = 0;
    /**
     * Constants for attrs0101000eOf65, the longest array with position constants, cover 0 to 54
     * and 57 to 64.
     */
    public static final int attrs0101000eOf65Index0 = 0;
    public static final int attrs0101000eOf65Index1 = 1;
    public static final int attrs0101000eOf65Index2 = 2;
    public static final int attrs0101000eOf65Index3 = 3;
    public static final int attrs0101000eOf65Index4 = 4;
    public static final int attrs0101000eOf65Index5 = 5;
    public static final int attrs0101000eOf65Index6 = 6;
    public static final int attrs0101000eOf65Index7 = 7;
    public static final int attrs0101000eOf65Index8 = 8;
    public static final int attrs0101000eOf65Index9 = 9;
    public static final int attrs0101000eOf65Index10 = 10;
    public static final int attrs0101000eOf65Index11 = 11;
    public static final int attrs0101000eOf65Index12 = 12;
    public static final int attrs0101000eOf65Index13 = 13;
    public static final int attrs0101000eOf65Index14 = 14;
    public static final int attrs0101000eOf65Index15 = 15;
    public static final int attrs0101000eOf65Index16 = 16;
    public static final int attrs0101000eOf65Index17 = 17;
    public static final int attrs0101000eOf65Index18 = 18;
    public static final int attrs0101000eOf65Index19 = 19;
    public static final int attrs0101000eOf65Index20 = 20;
    public static final int attrs0101000eOf65Index21 = 21;
    public static final int attrs0101000eOf65Index22 = 22;
    public static final int attrs0101000eOf65Index23 = 23;
    public static final int attrs0101000eOf65Index24 = 24;
    public static final int attrs0101000eOf65Index25 = 25;
    public static final int attrs0101000eOf65Index26 = 26;
    public static final int attrs0101000eOf65Index27 = 27;
    public static final int attrs0101000eOf65Index28 = 28;
    public static final int attrs0101000eOf65Index29 = 29;
    public static final int attrs0101000eOf65Index30 = 30;
    public static final int attrs0101000eOf65Index31 = 31;
    public static final int attrs0101000eOf65Index32 = 32;
    public static final int attrs0101000eOf65Index33 = 33;
    public static final int attrs0101000eOf65Index34 = 34;
    public static final int attrs0101000eOf65Index35 = 35;
    public static final int attrs0101000eOf65Index36 = 36;
    public static final int attrs0101000eOf65Index37 = 37;
    public static final int attrs0101000eOf65Index38 = 38;
    public static final int attrs0101000eOf65Index39 = 39;
    public static final int attrs0101000eOf65Index40 = 40;
    public static final int attrs0101000eOf65Index41 = 41;
    public static final int attrs0101000eOf65Index42 = 42;
    public static final int attrs0101000eOf65Index43 = 43;
    public static final int attrs0101000eOf65Index44 = 44;
    public static final int attrs0101000eOf65Index45 = 45;
    public static final int attrs0101000eOf65Index46 = 46;
    public static final int attrs0101000eOf65Index47 = 47;
    public static final int attrs0101000eOf65Index48 = 48;
    public static final int attrs0101000eOf65Index49 = 49;
    public static final int attrs0101000eOf65Index50 = 50;
    public static final int attrs0101000eOf65Index51 = 51;
    public static final int attrs0101000eOf65Index52 = 52;
    public static final int attrs0101000eOf65Index53 = 53;
    public static final int attrs0101000eOf65Index54 = 54;
    /**
     * Positions 55 and 56, with no constants, again hold 2130969360 and 2130969363;
     * attrs0101000eOf65Index57 reads 2130969391 and attrs0101000eOf65Index64 reads 2130969420.
     */
    public static final int attrs0101000eOf65Index57 = 57;
    public static final int attrs0101000eOf65Index58 = 58;
    public static final int attrs0101000eOf65Index59 = 59;
    public static final int attrs0101000eOf65Index60 = 60;
    public static final int attrs0101000eOf65Index61 = 61;
    public static final int attrs0101000eOf65Index62 = 62;
    public static final int attrs0101000eOf65Index63 = 63;
    public static final int attrs0101000eOf65Index64 = 64;
    /**
     * attrs01010034Of3With7f040161Index1 and Index2 read the consecutive values 2130968929 and
     * 2130968930.
     */
    public static final int attrs01010034Of3With7f040161Index0 = 0;
    public static final int attrs01010034Of3With7f040161Index1 = 1;
    public static final int attrs01010034Of3With7f040161Index2 = 2;
    /**
     * The arrays are created during class initialization, at the latest on the first read of any
     * array field, since array fields are not compile-time constants. final fixes only each
     * field's reference: the elements stay writable, and as each field is one shared instance, a
     * write through it is seen by every reader. In attrs7f04003fOf29 the values ascend, so
     * Arrays.binarySearch can find a value's position.
     */
    public static final int[] attrs7f04003fOf29 = new int[]{2130968639, 2130968646, 2130968647, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968869, 2130968885, 2130968886, 2130968917, 2130969020, 2130969027, 2130969033, 2130969034, 2130969038, 2130969051, 2130969072, 2130969186, 2130969275, 2130969321, 2130969328, 2130969329, 2130969413, 2130969417, 2130969529, 2130969542};
    /**
     * attrs010100b3Of1 holds only 16842931, the value at position 0 of attrs010100b3Of7,
     * attrs010100b3Of4 and attrs010100b3Of34.
     */
    public static final int[] attrs010100b3Of1 = new int[]{16842931};
    /**
     * attrs0101013fOf1 holds only 16843071, which is also position 0 of attrs0101013fOf13.
     */
    public static final int[] attrs0101013fOf1 = new int[]{16843071};
    /**
     * attrsEmpty has length 0: a loop over it runs no times, and reading any position, even 0,
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrsEmpty = new int[]{};
    /**
     * attrs7f04003fOf6 shares its first two values, 2130968639 and 2130968646, with
     * attrs7f04003fOf29, but position 2 differs: 2130968765 here, 2130968647 there.
     */
    public static final int[] attrs7f04003fOf6 = new int[]{2130968639, 2130968646, 2130968765, 2130969020, 2130969417, 2130969542};
    public static final int[] attrs7f04016bOf2 = new int[]{2130968939, 2130969057};
    public static final int[] attrs010100f2Of8 = new int[]{16842994, 2130968697, 2130968698, 2130969175, 2130969176, 2130969271, 2130969373, 2130969375};
    /**
     * attrs0101011cOf6 and attrs0101011cOf6Copy hold the same six values in the same order but are
     * distinct objects; compare them with Arrays.equals, not ==.
     */
    public static final int[] attrs0101011cOf6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * attrs010100d0Of2With01010199 and attrs010100d0Of2With7f0400f7 share 16842960 at position 0
     * and differ at position 1 (16843161 versus 2130968823).
     */
    public static final int[] attrs010100d0Of2With01010199 = new int[]{16842960, 16843161};
    /**
     * attrs01010199Of4 begins with 16843161, the lone value of attrs01010199Of1 and position 1 of
     * attrs010100d0Of2With01010199.
     */
    public static final int[] attrs01010199Of4 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * attrs010100d4Of8 is read through attrs010100d4Of8Index0 to Index7, one constant per element;
     * its values ascend from 16842964 to 2130969403.
     */
    public static final int[] attrs010100d4Of8 = new int[]{16842964, 16843919, 16844096, 2130968917, 2130968940, 2130969165, 2130969166, 2130969403};
    public static final int[] attrs7f040335Of4 = new int[]{2130969397, 2130969398, 2130969400, 2130969401};
    public static final int[] attrs7f04024aOf3 = new int[]{2130969162, 2130969163, 2130969164};
    public static final int[] attrs01010119Of4 = new int[]{16843033, 2130969388, 2130969527, 2130969528};
    public static final int[] attrs01010142Of4 = new int[]{16843074, 2130969523, 2130969524, 2130969525};
    /**
     * attrs01010034Of7, attrs01010034Of22, attrs01010034Of42, attrs01010034Of8 and both
     * attrs01010034Of3 arrays all open with 16842804, so position 0 reads that value in each of
     * them.
     */
    public static final int[] attrs01010034Of7 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrs01010034Of22 = new int[]{16842804, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968898, 2130968899, 2130968900, 2130968901, 2130968903, 2130968904, 2130968905, 2130968906, 2130968921, 2130968969, 2130969000, 2130969009, 2130969098, 2130969168, 2130969458, 2130969507};
    /**
     * attrs01010057Of127 is the longest array and has no position constants, so callers use
     * literal positions or search by value; its values ascend from 16842839 to 2130969596, which
     * lets Arrays.binarySearch locate an entry.
     */
    public static final int[] attrs01010057Of127 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968616, 2130968617, 2130968618, 2130968619, 2130968632, 2130968672, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968700, 2130968701, 2130968716, 2130968725, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783, 2130968784, 2130968785, 2130968802, 2130968804, 2130968815, 2130968841, 2130968882, 2130968883, 2130968884, 2130968888, 2130968893, 2130968910, 2130968911, 2130968914, 2130968915, 2130968916, 2130969033, 2130969049, 2130969171, 2130969172, 2130969173, 2130969174, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969299, 2130969300, 2130969301, 2130969320, 2130969322, 2130969333, 2130969335, 2130969336, 2130969337, 2130969354, 2130969355, 2130969356, 2130969357, 2130969385, 2130969386, 2130969424, 2130969481, 2130969483, 2130969484, 2130969485, 2130969487, 2130969488, 2130969489, 2130969490, 2130969496, 2130969497, 2130969544, 2130969545, 2130969547, 2130969548, 2130969578, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596};
    public static final int[] attrs7f040040Of12 = new int[]{2130968640, 2130968650, 2130968651, 2130968653, 2130968654, 2130968655, 2130969035, 2130969036, 2130969229, 2130969281, 2130969576, 2130969577};
    public static final int[] attrs01010139Of9 = new int[]{16843065, 2130969025, 2130969052, 2130969240, 2130969366, 2130969368, 2130969556, 2130969559, 2130969561};
    /**
     * attrs7f040048Of12 and attrs7f040048Of14 agree at positions 0 and 1 (2130968648, 2130968917)
     * and differ from position 2 on.
     */
    public static final int[] attrs7f040048Of12 = new int[]{2130968648, 2130968917, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130969028, 2130969274, 2130969292, 2130969294, 2130969295};
    public static final int[] attrs01010140Of2 = new int[]{16843072, 2130969066};
    /**
     * Position 3 holds 2130968648, the value that opens attrs7f040048Of12; positions 13 to 16 hold
     * 2130969292, 2130969294, 2130969295 and 2130969298.
     */
    public static final int[] attrs0101011fOf19 = new int[]{16843039, 16843040, 16843840, 2130968648, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968668, 2130968669, 2130968670, 2130969015, 2130969292, 2130969294, 2130969295, 2130969298, 2130969360, 2130969363};
    public static final int[] attrs7f04002cOf1 = new int[]{2130968620};
    public static final int[] attrs0101013fOf13 = new int[]{16843071, 16843072, 2130968704, 2130968705, 2130968706, 2130968708, 2130968709, 2130968710, 2130968832, 2130968833, 2130968835, 2130968836, 2130968838};
    public static final int[] attrs01010034Of42 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968719, 2130968720, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968741, 2130968742, 2130968743, 2130968745, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968931, 2130969026, 2130969039, 2130969043, 2130969344, 2130969360, 2130969363, 2130969370, 2130969498, 2130969508};
    public static final int[] attrs7f04008eOf7 = new int[]{2130968718, 2130968737, 2130968738, 2130968739, 2130969358, 2130969376, 2130969377};
    public static final int[] attrs7f0401ddOf3 = new int[]{2130969053, 2130969055, 2130969056};
    public static final int[] attrs7f0400b2Of2 = new int[]{2130968754, 2130968757};
    public static final int[] attrs7f0400b3Of3 = new int[]{2130968755, 2130969217, 2130969359};
    public static final int[] attrs7f0400c1Of23 = new int[]{2130968769, 2130968770, 2130968771, 2130968839, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968956, 2130969011, 2130969232, 2130969349, 2130969351, 2130969404, 2130969529, 2130969531, 2130969532, 2130969539, 2130969543};
    public static final int[] attrs7f040212Of2 = new int[]{2130969106, 2130969107};
    public static final int[] attrs010101a5Of5 = new int[]{16843173, 16843551, 16844359, 2130968621, 2130969094};
    public static final int[] attrs01010107Of4 = new int[]{16843015, 2130968695, 2130968702, 2130968703};
    /**
     * attrs010100c4Of109 and attrs010100c4Of111 share most values, but Of111 inserts 16843189 and
     * 16843190 after position 12 and 2130968881 later, and lacks the final 2130969579 of Of109; so
     * position 13 is 16843551 in Of109 but 16843189 in Of111.
     */
    public static final int[] attrs010100c4Of109 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968657, 2130968658, 2130968659, 2130968712, 2130968822, 2130968897, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969265, 2130969266, 2130969307, 2130969314, 2130969565, 2130969567, 2130969579};
    /**
     * attrs010100c4Of90 opens with 16842948 like the other attrs010100c4 arrays, then continues
     * with 16842965 to 16842969, which none of those other arrays contains.
     */
    public static final int[] attrs010100c4Of90 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968657, 2130968658, 2130968659, 2130968712, 2130968819, 2130968822, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969100, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969161};
    public static final int[] attrs7f0400f8Of2 = new int[]{2130968824, 2130969318};
    public static final int[] attrs010100c4Of111 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968657, 2130968658, 2130968659, 2130968712, 2130968822, 2130968881, 2130968897, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969265, 2130969266, 2130969307, 2130969314, 2130969565, 2130969567};
    public static final int[] attrs7f040205Of2 = new int[]{2130969093, 2130969402};
    public static final int[] attrs010100b3Of7 = new int[]{16842931, 2130969103, 2130969104, 2130969105, 2130969150, 2130969159, 2130969160};
    public static final int[] attrs7f040037Of9 = new int[]{2130968631, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871};
    public static final int[] attrs7f040035Of8 = new int[]{2130968629, 2130968630, 2130968656, 2130968777, 2130968902, 2130969014, 2130969384, 2130969511};
    public static final int[] attrs7f040155Of1 = new int[]{2130968917};
    public static final int[] attrs7f0400c0Of6 = new int[]{2130968768, 2130968917, 2130968950, 2130969026, 2130969370, 2130969374};
    public static final int[] attrs7f040054Of2 = new int[]{2130968660, 2130968661};
    public static final int[] attrs0101000eOf17 = new int[]{16842766, 2130968648, 2130968649, 2130968671, 2130968917, 2130968931, 2130968962, 2130968963, 2130969026, 2130969037, 2130969231, 2130969327, 2130969344, 2130969360, 2130969363, 2130969370, 2130969573};
    public static final int[] attrs7f040054Of1 = new int[]{2130968660};
    public static final int[] attrs7f0401fbOf2 = new int[]{2130969083, 2130969169};
    public static final int[] attrs7f0401a9Of7 = new int[]{2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007};
    public static final int[] attrs01010532Of10 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968999, 2130969008, 2130969009, 2130969010, 2130969572};
    public static final int[] attrs01010109Of3 = new int[]{16843017, 16843264, 2130969012};
    public static final int[] attrs0101019dOf12 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrs010101a5Of2 = new int[]{16843173, 16844052};
    public static final int[] attrs7f04002fOf9 = new int[]{2130968623, 2130968689, 2130968840, 2130968860, 2130969290, 2130969345, 2130969346, 2130969347, 2130969581};
    /**
     * attrs7f0402ccOf4 holds the same four values, in the same order, as positions 13 to 16 of
     * attrs0101011fOf19.
     */
    public static final int[] attrs7f0402ccOf4 = new int[]{2130969292, 2130969294, 2130969295, 2130969298};
    /**
     * attrs0101031fOf18 opens with the ten consecutive values 16843551 to 16843560, while the two
     * attrs0101031fOf20 arrays below skip 16843552 and 16843553, so the values after position 0
     * sit at different positions.
     */
    public static final int[] attrs0101031fOf18 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968862, 2130969013, 2130969265, 2130969267, 2130969565, 2130969567};
    /**
     * attrs0101031fOf20To7f0403f2 and attrs0101031fOf20To7f0403f1 match at positions 0 to 15 and
     * differ at 16 to 19: here they read 2130969583 to 2130969586, there 2130969582 to 2130969585,
     * so position 16 gives 2130969583 here but 2130969582 there.
     */
    public static final int[] attrs0101031fOf20To7f0403f2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968862, 2130969013, 2130969265, 2130969267, 2130969565, 2130969567, 2130969583, 2130969584, 2130969585, 2130969586};
    public static final int[] attrs7f04011eOf12 = new int[]{2130968862, 2130968897, 2130969013, 2130969091, 2130969267, 2130969307, 2130969309, 2130969310, 2130969311, 2130969312, 2130969378, 2130969565};
    public static final int[] attrs0101031fOf20To7f0403f1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968862, 2130969013, 2130969265, 2130969267, 2130969565, 2130969567, 2130969582, 2130969583, 2130969584, 2130969585};
    public static final int[] attrs7f0401b5Of10 = new int[]{2130969013, 2130969267, 2130969268, 2130969269, 2130969283, 2130969285, 2130969286, 2130969569, 2130969570, 2130969571};
    /**
     * attrs010100c4Of67 runs from 2130969108 to 2130969138, then jumps to 2130969140, skipping
     * 2130969139, which attrs010100c4Of109 includes.
     */
    public static final int[] attrs010100c4Of67 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968657, 2130968658, 2130968659, 2130968712, 2130968822, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969230, 2130969234, 2130969239, 2130969243};
    public static final int[] attrs010100afOf9 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968886, 2130968891, 2130969236, 2130969369};
    public static final int[] attrs010100b3Of4 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] attrs7f0401daOf2 = new int[]{2130969050, 2130969054};
    public static final int[] attrs010102acOf2 = new int[]{16843436, 16843437};
    public static final int[] attrs7f040041Of4 = new int[]{2130968641, 2130968642, 2130968643, 2130968644};
    public static final int[] attrs7f040265Of6 = new int[]{2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194};
    public static final int[] attrs01010220Of1 = new int[]{16843296};
    public static final int[] attrs010100d4Of21 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968648, 2130968649, 2130968848, 2130968917, 2130969038, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969344, 2130969360, 2130969363, 2130969405, 2130969406};
    public static final int[] attrs7f04008dOf3 = new int[]{2130968717, 2130969358, 2130969377};
    public static final int[] attrs0101020dOf10 = new int[]{16843277, 2130968872, 2130968873, 2130968874, 2130968875, 2130969280, 2130969334, 2130969597, 2130969598, 2130969599};
    public static final int[] attrs010101b7Of10 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969064, 2130969076, 2130969077, 2130969084, 2130969085, 2130969089};
    public static final int[] attrs010101e5Of12 = new int[]{16843237, 2130968707, 2130968719, 2130968721, 2130968722, 2130968723, 2130969344, 2130969360, 2130969363, 2130969399, 2130969405, 2130969406};
    public static final int[] attrs7f04007eOf2 = new int[]{2130968702, 2130969574};
    public static final int[] attrs7f040137Of4 = new int[]{2130968887, 2130968889, 2130968890, 2130968892};
    /**
     * Same two values as attrs7f04007eOf2, held in a separate array object.
     */
    public static final int[] attrs7f04007eOf2Copy = new int[]{2130968702, 2130969574};
    public static final int[] attrs7f040310Of2 = new int[]{2130969360, 2130969363};
    public static final int[] attrs010104b6Of3 = new int[]{16843958, 16844159, 2130969168};
    public static final int[] attrs01010034Of3With0101057f = new int[]{16842804, 16844159, 2130969168};
    public static final int[] attrs7f0400b4Of2 = new int[]{2130968756, 2130969092};
    public static final int[] attrs7f0402baOf3 = new int[]{2130969274, 2130969414, 2130969530};
    /**
     * attrs0101000eOf6 shares its first five values with attrs01010002Of23 but at shifted
     * positions: 16843230 is at position 3 here and position 5 there; its last value, 16843232,
     * does not appear in attrs01010002Of23.
     */
    public static final int[] attrs0101000eOf6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrs01010002Of23 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968622, 2130968825, 2130969044, 2130969045, 2130969282, 2130969367, 2130969550};
    public static final int[] attrs010100aeOf9 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969326, 2130969407};
    public static final int[] attrs7f04029cOf6 = new int[]{2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249};
    public static final int[] attrs7f040030Of6 = new int[]{2130968624, 2130968897, 2130969264, 2130969266, 2130969307, 2130969565};
    public static final int[] attrs7f0402c4Of2 = new int[]{2130969284, 2130969287};
    public static final int[] attrs7f040033Of6 = new int[]{2130968627, 2130968861, 2130969100, 2130969250, 2130969265, 2130969371};
    public static final int[] attrs7f04012cOf2 = new int[]{2130968876, 2130969101};
    public static final int[] attrs7f04036fOf3 = new int[]{2130969455, 2130969456, 2130969457};
    public static final int[] attrs01010155Of5 = new int[]{16843093, 16843097, 16843173, 2130969188, 2130969360};
    public static final int[] attrs7f040048Of14 = new int[]{2130968648, 2130968917, 2130969062, 2130969063, 2130969068, 2130969069, 2130969073, 2130969074, 2130969075, 2130969087, 2130969088, 2130969089, 2130969097, 2130969237};
    public static final int[] attrs7f0401bbOf3 = new int[]{2130969019, 2130969071, 2130969238};
    public static final int[] attrs010100b3Of34 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968674, 2130968889, 2130968890, 2130968908, 2130968917, 2130969019, 2130969063, 2130969065, 2130969067, 2130969068, 2130969069, 2130969070, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969086, 2130969089, 2130969090, 2130969237, 2130969360, 2130969363, 2130969408, 2130969409, 2130969410, 2130969411, 2130969551};
    public static final int[] attrs7f0400b1Of2 = new int[]{2130968753, 2130969454};
    public static final int[] attrs7f04013eOf12 = new int[]{2130968894, 2130968895, 2130968896, 2130969167, 2130969226, 2130969233, 2130969270, 2130969278, 2130969288, 2130969552, 2130969553, 2130969554};
    public static final int[] attrs01010176Of3 = new int[]{16843126, 16843465, 2130969289};
    public static final int[] attrs7f040334Of1 = new int[]{2130969396};
    public static final int[] attrs010100dcOf5 = new int[]{16842972, 16843551, 2130969139, 2130969265, 2130969579};
    public static final int[] attrs7f040281Of1 = new int[]{2130969217};
    public static final int[] attrs7f040299Of2 = new int[]{2130969241, 2130969575};
    public static final int[] attrs7f0402cbOf2 = new int[]{2130969291, 2130969297};
    public static final int[] attrs010100c4Of12 = new int[]{16842948, 16842987, 16842993, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130969102, 2130969343, 2130969383, 2130969389};
    /**
     * attrs7f0401e2Of1 holds 2130969058 and attrs7f04005bOf1 below holds 2130968667; each is read
     * with its own Index0.
     */
    public static final int[] attrs7f0401e2Of1 = new int[]{2130969058};
    public static final int[] attrs7f04005bOf1 = new int[]{2130968667};
    public static final int[] attrs010100daOf17 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968758, 2130968818, 2130968877, 2130969016, 2130969046, 2130969099, 2130969330, 2130969331, 2130969352, 2130969353, 2130969412, 2130969421, 2130969580};
    public static final int[] attrs7f04010bOf10 = new int[]{2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853};
    public static final int[] attrs7f040100Of11 = new int[]{2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130969360, 2130969363, 2130969405, 2130969406};
    public static final int[] attrs0101000eOf22 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969017, 2130969018, 2130969095, 2130969096, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969520, 2130969521, 2130969522, 2130969526, 2130969556, 2130969557, 2130969558, 2130969560};
    public static final int[] attrs7f040324Of3 = new int[]{2130969380, 2130969381, 2130969382};
    public static final int[] attrs0101011fOf8 = new int[]{16843039, 2130968610, 2130968625, 2130968645, 2130968648, 2130968649, 2130968917, 2130969227};
    public static final int[] attrs010100b2Of5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969321};
    public static final int[] attrs010100d0Of2With7f0400f7 = new int[]{16842960, 2130968823};
    /**
     * Same six values as attrs0101011cOf6, as a separate object, so writing an element of one
     * leaves the other unchanged.
     */
    public static final int[] attrs0101011cOf6Copy = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrs01010199Of1 = new int[]{16843161};
    public static final int[] attrs7f04012eOf1 = new int[]{2130968878};
    public static final int[] attrs01010124Of14 = new int[]{16843044, 16843045, 16843074, 2130969372, 2130969387, 2130969422, 2130969423, 2130969425, 2130969517, 2130969518, 2130969519, 2130969555, 2130969562, 2130969563};
    /**
     * attrs7f0403e6Of1 holds only 2130969574, the value at position 1 of attrs7f04007eOf2 and
     * attrs7f04007eOf2Copy.
     */
    public static final int[] attrs7f0403e6Of1 = new int[]{2130969574};
    public static final int[] attrs01010002Of3 = new int[]{16842754, 16842994, 16843087};
    public static final int[] attrs7f040352Of26 = new int[]{2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969449, 2130969451, 2130969452, 2130969453};
    /**
     * attrs01010095Of16 opens with 16842901 to 16842904, skips 16842905 and continues with
     * 16842906 and 16842907, so Index4 reads 16842906.
     */
    public static final int[] attrs01010095Of16 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969000, 2130969009, 2130969458, 2130969507};
    public static final int[] attrs7f04039eOf1 = new int[]{2130969502};
    /**
     * Positions 5 to 15 of attrs0101000eOf65 hold the consecutive values 2130968678 to 2130968688,
     * so attrs0101000eOf65Index5 reads 2130968678 and attrs0101000eOf65Index15 reads 2130968688.
     */
    public static final int[] attrs0101000eOf65 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968941, 2130969021, 2130969022, 2130969023, 2130969024, 2130969029, 2130969030, 2130969031, 2130969032, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969315, 2130969316, 2130969317, 2130969323, 2130969324, 2130969325, 2130969360, 2130969363, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969418, 2130969419, 2130969420};
    public static final int[] attrs01010034Of3With7f040161 = new int[]{16842804, 2130968929, 2130968930};
    /**
     * attrs010100afOf30 contains 2130968826 to 2130968831, as attrs7f04003fOf29 does, but at
     * positions 5 to 10 here and 3 to 8 there; with attrs010100afOf9 it shares only its first
     * value, 16842927.
     */
    public static final int[] attrs010100afOf30 = new int[]{16842927, 16843072, 2130968696, 2130968766, 2130968767, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130969186, 2130969187, 2130969228, 2130969237, 2130969272, 2130969273, 2130969321, 2130969413, 2130969415, 2130969416, 2130969529, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969540, 2130969541};
    public static final int[] attrs01010034Of8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968648};
    /**
     * attrs01010320Of11 equals positions 1 to 11 of attrs0101031fOf18: element k here is element k
     * + 1 there, so 0 reads 16843552 and 10 reads 16843840.
     */
    public static final int[] attrs01010320Of11 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] attrs010100d0Of11 = new int[]{16842960, 2130968638, 2130968820, 2130968821, 2130968912, 2130969101, 2130969262, 2130969307, 2130969390, 2130969564, 2130969566};
    public static final int[] attrs7f0400f7Of5 = new int[]{2130968823, 2130969339, 2130969340, 2130969341, 2130969342};
    public static final int[] attrs01010000Of5 = new int[]{16842752, 16842970, 2130969293, 2130969296, 2130969509};
    public static final int[] attrs010100d4Of3 = new int[]{16842964, 2130968648, 2130968649};
    /**
     * attrs010100c4Of1 holds only 16842948, the first value of each other attrs010100c4 array
     * (Of109, Of90, Of111, Of67 and Of12).
     */
    public static final int[] attrs010100c4Of1 = new int[]{16842948};
    /**
     * attrs010100d0Of3 holds 16842960, 16842994 and 16842995; its first value opens each other
     * attrs010100d0 array too, and 16842994 is element 0 of attrs010100f2Of8 and element 1 of
     * attrs01010002Of3.
     */
    public static final int[] attrs010100d0Of3 = new int[]{16842960, 16842994, 16842995};
}
