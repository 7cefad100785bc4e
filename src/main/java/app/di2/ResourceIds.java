/*
 * Holds 155 int constants and no logic. They are declared letter by letter, each letter in up to
 * three forms: bare, 0-suffixed and 1-suffixed, with only Z lacking a 1 form. Each is static final
 * with a literal value, so javac copies the number into every class that reads it. A changed value
 * here therefore takes effect only after those classes are recompiled.
 */
package app.di2;

/**
 * No constructor is declared, so the default public one exists, but every member is static.
 */
public final class ResourceIds {
  /**
   * Sorted by value rather than by declaration, the constants run a..z, then A..Z, then a0..z0,
   * A0..Z0, a1..z1 and A1..Y1. Each is strictly larger than the one before, so no two share a
   * value.
   */
  public static final int idA = 2131362147;

  /**
   * The 0 series starts at ida0 = 2131362517, 14 above the bare series' largest, idZ = 2131362503.
   * Its uppercase half ends at idZ0 = 2131363042, just 1 below ida1 = 2131363043.
   */
  public static final int idA0 = 2131362691;

  /**
   * The 1 series holds the highest values, from ida1 = 2131363043 up to idY1 = 2131363570, the
   * largest value in the class.
   */
  public static final int idA1 = 2131363329;

  public static final int idB = 2131362148;

  public static final int idB0 = 2131362698;

  public static final int idB1 = 2131363330;

  public static final int idC = 2131362152;

  public static final int idC0 = 2131362700;

  public static final int idC1 = 2131363335;

  public static final int idD = 2131362163;

  public static final int idD0 = 2131362707;

  public static final int idD1 = 2131363336;

  public static final int idE = 2131362170;

  public static final int idE0 = 2131362708;

  public static final int idE1 = 2131363347;

  public static final int idF = 2131362172;

  public static final int idF0 = 2131362712;

  public static final int idF1 = 2131363348;

  public static final int idG = 2131362174;

  public static final int idG0 = 2131362713;

  public static final int idG1 = 2131363356;

  /**
   * Steps between neighbours vary widely, so no value can be computed from its name. For example,
   * idG = 2131362174 and idH = 2131362307 differ by 133, while idd = 2131362009 sits 1 above idc =
   * 2131362008.
   */
  public static final int idH = 2131362307;

  public static final int idH0 = 2131362727;

  public static final int idH1 = 2131363357;

  public static final int idI = 2131362311;

  public static final int idI0 = 2131362737;

  public static final int idI1 = 2131363358;

  public static final int idJ = 2131362325;

  /**
   * idJ0 = 2131362830 lies 93 above idI0 = 2131362737, one of the larger gaps in the 0 series.
   */
  public static final int idJ0 = 2131362830;

  public static final int idJ1 = 2131363363;

  public static final int idK = 2131362351;

  public static final int idK0 = 2131362851;

  public static final int idK1 = 2131363370;

  public static final int idL = 2131362357;

  public static final int idL0 = 2131362852;

  public static final int idL1 = 2131363373;

  public static final int idM = 2131362358;

  public static final int idM0 = 2131362853;

  /**
   * idM1 = 2131363431 is 58 above idL1 = 2131363373, while most uppercase 1 neighbours before it
   * differ by under 12.
   */
  public static final int idM1 = 2131363431;

  public static final int idN = 2131362359;

  public static final int idN0 = 2131362913;

  public static final int idN1 = 2131363453;

  public static final int idO = 2131362379;

  public static final int idO0 = 2131362924;

  public static final int idO1 = 2131363474;

  public static final int idP = 2131362383;

  public static final int idP0 = 2131362925;

  public static final int idP1 = 2131363505;

  public static final int idQ = 2131362384;

  public static final int idQ0 = 2131363005;

  public static final int idQ1 = 2131363550;

  public static final int idR = 2131362385;

  public static final int idR0 = 2131363006;

  public static final int idR1 = 2131363551;

  public static final int idS = 2131362386;

  public static final int idS0 = 2131363007;

  public static final int idS1 = 2131363554;

  public static final int idT = 2131362389;

  public static final int idT0 = 2131363016;

  public static final int idT1 = 2131363565;

  public static final int idU = 2131362390;

  public static final int idU0 = 2131363020;

  public static final int idU1 = 2131363566;

  public static final int idV = 2131362413;

  public static final int idV0 = 2131363027;

  public static final int idV1 = 2131363567;

  public static final int idW = 2131362457;

  public static final int idW0 = 2131363029;

  public static final int idW1 = 2131363568;

  public static final int idX = 2131362459;

  public static final int idX0 = 2131363032;

  public static final int idX1 = 2131363569;

  public static final int idY = 2131362486;

  public static final int idY0 = 2131363041;

  public static final int idY1 = 2131363570;

  /**
   * idZ closes the bare uppercase run, and no idZ1 is declared, so the Z letter stops at idZ0.
   */
  public static final int idZ = 2131362503;

  public static final int idZ0 = 2131363042;

  /**
   * ida = 2131361958 is the smallest value here. The full span up to idY1 = 2131363570 is 1612,
   * and every value stays below Integer.MAX_VALUE = 2147483647.
   */
  public static final int ida = 2131361958;

  public static final int ida0 = 2131362517;

  public static final int ida1 = 2131363043;

  public static final int idb = 2131361996;

  public static final int idb0 = 2131362518;

  public static final int idb1 = 2131363086;

  public static final int idc = 2131362008;

  public static final int idc0 = 2131362519;

  public static final int idc1 = 2131363088;

  public static final int idd = 2131362009;

  public static final int idd0 = 2131362523;

  public static final int idd1 = 2131363099;

  public static final int ide = 2131362015;

  public static final int ide0 = 2131362527;

  public static final int ide1 = 2131363184;

  public static final int idf = 2131362016;

  public static final int idf0 = 2131362530;

  public static final int idf1 = 2131363213;

  public static final int idg = 2131362035;

  public static final int idg0 = 2131362538;

  public static final int idg1 = 2131363215;

  public static final int idh = 2131362049;

  public static final int idh0 = 2131362545;

  public static final int idh1 = 2131363218;

  public static final int idi = 2131362067;

  public static final int idi0 = 2131362546;

  public static final int idi1 = 2131363231;

  public static final int idj = 2131362070;

  public static final int idj0 = 2131362547;

  public static final int idj1 = 2131363236;

  public static final int idk = 2131362072;

  public static final int idk0 = 2131362548;

  public static final int idk1 = 2131363237;

  public static final int idl = 2131362073;

  public static final int idl0 = 2131362560;

  public static final int idl1 = 2131363238;

  public static final int idm = 2131362079;

  public static final int idm0 = 2131362561;

  public static final int idm1 = 2131363244;

  public static final int idn = 2131362082;

  public static final int idn0 = 2131362563;

  public static final int idn1 = 2131363250;

  public static final int ido = 2131362083;

  public static final int ido0 = 2131362588;

  public static final int ido1 = 2131363252;

  public static final int idp = 2131362087;

  public static final int idp0 = 2131362591;

  public static final int idp1 = 2131363261;

  public static final int idq = 2131362091;

  public static final int idq0 = 2131362592;

  public static final int idq1 = 2131363263;

  public static final int idr = 2131362095;

  public static final int idr0 = 2131362634;

  public static final int idr1 = 2131363264;

  public static final int ids = 2131362098;

  public static final int ids0 = 2131362651;

  public static final int ids1 = 2131363301;

  public static final int idt = 2131362099;

  public static final int idt0 = 2131362659;

  public static final int idt1 = 2131363302;

  public static final int idu = 2131362102;

  public static final int idu0 = 2131362661;

  public static final int idu1 = 2131363303;

  public static final int idv = 2131362111;

  public static final int idv0 = 2131362664;

  public static final int idv1 = 2131363305;

  public static final int idw = 2131362125;

  public static final int idw0 = 2131362671;

  public static final int idw1 = 2131363309;

  public static final int idx = 2131362129;

  public static final int idx0 = 2131362673;

  public static final int idx1 = 2131363311;

  public static final int idy = 2131362134;

  public static final int idy0 = 2131362674;

  public static final int idy1 = 2131363323;

  /**
   * idz = 2131362143 ends the lowercase bare run just 4 below idA = 2131362147, so the two bare
   * runs meet without overlap.
   */
  public static final int idz = 2131362143;

  /**
   * idz0 = 2131362688 and idA0 = 2131362691 differ by 3, the seam between the lowercase and
   * uppercase 0 series.
   */
  public static final int idz0 = 2131362688;

  /**
   * idz1 = 2131363326 is 3 below idA1 = 2131363329, so the last declaration is not the largest
   * value.
   */
  public static final int idz1 = 2131363326;
}
