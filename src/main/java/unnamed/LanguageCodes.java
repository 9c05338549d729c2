/*
 * Maps a language code to a three-letter code by a linear scan of one static table that stores
 * pairs in sequence: each even index holds a two-letter key and the next odd index its
 * three-letter value. The lookup matches a key found anywhere inside the input, not only an exact
 * match, so the first pair in table order whose key occurs in the string decides the result.
 * Matching is case-sensitive and the table is lowercase, so uppercase keys never match. Input with
 * no matching key gives null.
 */
package unnamed;

/**
 * Converts 2 character language codes to 3 character equivalents
 * according to ISO 639
 */
public abstract class LanguageCodes
{
   /**
    *
    * Converts two character code descripting a language to a corresponding
    * three character code.
    *
    * @param code The two character long string to convert to a three
    *             character long string
    * @return String The three character long code that correponds to the given
    *             String, null if the given String is not recognized
    *
    */
   public static String toIso3Code(String code)
   {
      // Null doubles as the "not found yet" marker: the loop condition stops the scan as soon as
      // this is set, and it is returned unchanged when no key matches.
      String result = null;

      // Steps by two so i always lands on a key and i+1 on its value; this relies on the table
      // having an even length with no gaps in the pairing. Adding an entry means adding both
      // strings together, or every later pair shifts.
      for(int i = 0; i < codeTable.length && result == null; i += 2)
      {
         // The key only has to appear somewhere in the input, so "fr-CA" yields "fre" and "en_US"
         // yields "eng". Because earlier table entries are tested first, an input holding two keys
         // resolves to whichever pair comes first in the table. A null code throws
         // NullPointerException here, while an empty string matches nothing and returns null.
         if(code.indexOf(codeTable[i]) != -1)
         {
            // Setting the result ends the loop at its next condition check, so later pairs are
            // never examined once one key matches.
            result = codeTable[i+1];
         }
      }

      // Returns null both for empty input and for input containing none of the table's keys.
      return result;
   }

   /*
    *  Table to translate ISO 639-1 two character language codes
    *  to corresponding three-character ISO 639-2 Language Codes
    */
   private static String[] codeTable = {
      "aa"   ,  "aar",
      "ab"   ,  "abk",
      "af"   ,  "afr",
      "ak"   ,  "aka",
      "sq"   ,  "alb",
      "am"   ,  "amh",
      "ar"   ,  "ara",
      "an"   ,  "arg",
      "hy"   ,  "arm",
      "as"   ,  "asm",
      "av"   ,  "ava",
      "ae"   ,  "ave",
      "ay"   ,  "aym",
      "az"   ,  "aze",
      "ba"   ,  "bak",
      "bm"   ,  "bam",
      "eu"   ,  "baq",
      "be"   ,  "bel",
      "bn"   ,  "ben",
      "bh"   ,  "bih",
      "bi"   ,  "bis",
      "bs"   ,  "bos",
      "br"   ,  "bre",
      "bg"   ,  "bul",
      "my"   ,  "bur",
      "ca"   ,  "cat",
      "ch"   ,  "cha",
      "ce"   ,  "che",
      "zh"   ,  "chi",
      "cu"   ,  "chu",
      "cv"   ,  "chv",
      "kw"   ,  "cor",
      "co"   ,  "cos",
      "cr"   ,  "cre",
      "cs"   ,  "cze",
      "da"   ,  "dan",
      "dv"   ,  "div",
      "nl"   ,  "dut",
      "dz"   ,  "dzo",
      "en"   ,  "eng",
      "eo"   ,  "epo",
      "et"   ,  "est",
      "ee"   ,  "ewe",
      "fo"   ,  "fao",
      "fj"   ,  "fij",
      "fi"   ,  "fin",
      "fr"   ,  "fre",
      "fy"   ,  "fry",
      "ff"   ,  "ful",
      "ka"   ,  "geo",
      "de"   ,  "ger",
      "gd"   ,  "gla",
      "ga"   ,  "gle",
      "gl"   ,  "glg",
      "gv"   ,  "glv",
      "el"   ,  "gre",
      "gn"   ,  "grn",
      "gu"   ,  "guj",
      "ht"   ,  "hat",
      "ha"   ,  "hau",
      "he"   ,  "heb",
      "hz"   ,  "her",
      "hi"   ,  "hin",
      "ho"   ,  "hmo",
      "hr"   ,  "hrv",
      "hu"   ,  "hun",
      "ig"   ,  "ibo",
      "is"   ,  "ice",
      "io"   ,  "ido",
      "ii"   ,  "iii",
      "iu"   ,  "iku",
      "ie"   ,  "ile",
      "ia"   ,  "ina",
      "id"   ,  "ind",
      "ik"   ,  "ipk",
      "it"   ,  "ita",
      "jv"   ,  "jav",
      "ja"   ,  "jpn",
      "kl"   ,  "kal",
      "kn"   ,  "kan",
      "ks"   ,  "kas",
      "kr"   ,  "kau",
      "kk"   ,  "kaz",
      "km"   ,  "khm",
      "ki"   ,  "kik",
      "rw"   ,  "kin",
      "ky"   ,  "kir",
      "kv"   ,  "kom",
      "kg"   ,  "kon",
      "ko"   ,  "kor",
      "kj"   ,  "kua",
      "ku"   ,  "kur",
      "lo"   ,  "lao",
      "la"   ,  "lat",
      "lv"   ,  "lav",
      "li"   ,  "lim",
      "ln"   ,  "lin",
      "lt"   ,  "lit",
      "lb"   ,  "ltz",
      "lu"   ,  "lub",
      "lg"   ,  "lug",
      "mk"   ,  "mac",
      "mh"   ,  "mah",
      "ml"   ,  "mal",
      "mi"   ,  "mao",
      "mr"   ,  "mar",
      "ms"   ,  "may",
      "mg"   ,  "mlg",
      "mt"   ,  "mlt",
      "mn"   ,  "mon",
      "na"   ,  "nau",
      "nv"   ,  "nav",
      "nr"   ,  "nbl",
      "nd"   ,  "nde",
      "ng"   ,  "ndo",
      "ne"   ,  "nep",
      "nn"   ,  "nno",
      "nb"   ,  "nob",
      "no"   ,  "nor",
      "ny"   ,  "nya",
      "oc"   ,  "oci",
      "oj"   ,  "oji",
      "or"   ,  "ori",
      "om"   ,  "orm",
      "os"   ,  "oss",
      "pa"   ,  "pan",
      "fa"   ,  "per",
      "pi"   ,  "pli",
      "pl"   ,  "pol",
      "pt"   ,  "por",
      "ps"   ,  "pus",
      "qu"   ,  "que",
      "rm"   ,  "roh",
      "ro"   ,  "rum",
      "rn"   ,  "run",
      "ru"   ,  "rus",
      "sg"   ,  "sag",
      "sa"   ,  "san",
      "si"   ,  "sin",
      "sk"   ,  "slo",
      "sl"   ,  "slv",
      "se"   ,  "sme",
      "sm"   ,  "smo",
      "sn"   ,  "sna",
      "sd"   ,  "snd",
      "so"   ,  "som",
      "st"   ,  "sot",
      "es"   ,  "spa",
      "sc"   ,  "srd",
      "sr"   ,  "srp",
      "ss"   ,  "ssw",
      "su"   ,  "sun",
      "sw"   ,  "swa",
      "sv"   ,  "swe",
      "ty"   ,  "tah",
      "ta"   ,  "tam",
      "tt"   ,  "tat",
      "te"   ,  "tel",
      "tg"   ,  "tgk",
      "tl"   ,  "tgl",
      "th"   ,  "tha",
      "bo"   ,  "tib",
      "ti"   ,  "tir",
      "to"   ,  "ton",
      "tn"   ,  "tsn",
      "ts"   ,  "tso",
      "tk"   ,  "tuk",
      "tr"   ,  "tur",
      "tw"   ,  "twi",
      "ug"   ,  "uig",
      "uk"   ,  "ukr",
      "ur"   ,  "urd",
      "uz"   ,  "uzb",
      "ve"   ,  "ven",
      "vi"   ,  "vie",
      "vo"   ,  "vol",
      "cy"   ,  "wel",
      "wa"   ,  "wln",
      "wo"   ,  "wol",
      "xh"   ,  "xho",
      "yi"   ,  "yid",
      "yo"   ,  "yor",
      "za"   ,  "zha",
      "zu"   ,  "zul"
   };

}
