/*
 * Rebuilds saved calculator state from text into History, StatusInfo and StatusInfoHS objects, and
 * accepts for each either a JSON-like text or a pipe-delimited text. The parsing is done by hand:
 * braces and quotes are stripped and the text is split on fixed separators. For each piece, the
 * text before the first colon becomes a lowercased key and the text after it goes into a field
 * through a fixed key table. readHistJson builds a list of History records and readHistList wraps
 * its result; readStatusJson fills one StatusInfo plus its hist and histANS records;
 * readStatusJsonHS fills a StatusInfoHS. Keys absent from the input leave fields at the defaults
 * of the newly built objects, and each reader logs its elapsed milliseconds only when
 * DebugLog.isDebug() is true.
 */
package app.ui

import jp.co.quadedex.calcbas.models.History
import jp.co.quadedex.calcbas.models.StatusInfo
import jp.co.quadedex.calcbas.models.StatusInfoHS
import util.MathStringUtils

/**
 * Has no fields, so calls do not affect each other. Every reader returns newly built objects,
 * except that readHistJson can append into a list the caller passes in.
 */
object StateJsonReader {
    /**
     * Parses zero or more History records. A text starting with "[{" is read as an array of flat
     * objects split on "},{"; any other text is read as pipe records split on "|||", with fields
     * split on "||". When listResult is given, each parsed record is appended to it and that same
     * list is returned, so existing entries stay in front. When it is null, a new list is built
     * and returned. Blank records are skipped, and a non-blank record with no known keys still
     * yields a default History.
     */
    fun readHistJson(strJSON: String, listResult: MutableList<History>?): List<History> {
        val start = System.nanoTime()
        // Counts only records actually appended; it is used for the closing log line and nothing
        // else.
        var nCount = 0
        val useExisting = listResult != null
        // When a list is passed in, result is that very list, so both arms of the later add reach
        // the same object; when none is passed, result is a new list owned by this call.
        val result = listResult ?: mutableListOf()
        if (DebugLog.isDebug()) {
            DebugLog.debugLog(if (useExisting) "ReadHistJSON in 書き替えモード" else "ReadHistJSON in 旧モード")
        }
        // Only the first two characters choose the format, and no trim happens first, so a JSON
        // text with leading whitespace is handed to the pipe branch instead.
        if (strJSON.startsWith("[{")) {
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadHistJSON [JSON]")
            // Records are split on the literal "},{", so a string value containing that sequence
            // would also split a record. Example: [{"a":"1"},{"b":"2"}] gives the pieces [{"a":"1"
            // and "b":"2"}].
            for (strTARGET in strJSON.split("},{")) {
                // The array brackets remain only on the first and last pieces, and removing "[{"
                // and "}]" from every piece clears them there. A lone [{}] becomes empty and is
                // skipped, giving zero records.
                val data = strTARGET.replace("[{", "").replace("}]", "").trim()
                if (data != "") {
                    // A fresh History per record means fields missing from this record keep the
                    // History defaults rather than values from the previous record.
                    val hist = History()
                    // Fields are split on a comma followed by a quote, which is where every key
                    // after the first begins. Example: "colMemo1":3,"strMemo1":"x" splits into
                    // "colMemo1":3 and strMemo1":"x". A comma-quote pair inside a string value
                    // splits there too.
                    for (strALL in data.split(",\"")) {
                        // All quotes are removed before the key is found, so quoted and unquoted
                        // values read the same and quotes inside string values are lost. Pieces
                        // with no colon are ignored.
                        val elements = strALL.replace("\"", "").trim()
                        if (elements != "" && elements.indexOf(":") > -1) {
                            // The key ends at the first colon and is lowercased, so key case in
                            // the input does not matter. The value keeps everything after that
                            // colon, including later colons: histDate:12:30 stores 12:30.
                            val strKEY = elements.substring(0, elements.indexOf(":")).lowercase()
                            val strVALUE = elements.substring(elements.indexOf(":") + 1)
                            // Unknown keys fall through with no effect, and when a key repeats
                            // inside one record the later value wins. Int and Long fields go
                            // through DebugLog helpers with 0 as the first argument, decimals
                            // through DebugLog.toDecimal, and booleans through String.toBoolean,
                            // which is true only for "true" in any letter case.
                            when (strKEY) {
                                "colmemo1" -> hist.colMemo1 = DebugLog.toIntOr(0, strVALUE)
                                "colmemo2" -> hist.colMemo2 = DebugLog.toIntOr(0, strVALUE)
                                "decvala" -> hist.decValA = DebugLog.toDecimal(strVALUE)
                                "bhmsa" -> hist.bHMSA = strVALUE.toBoolean()
                                "bdatea" -> hist.bDATEA = strVALUE.toBoolean()
                                "decvalb" -> hist.decValB = DebugLog.toDecimal(strVALUE)
                                "bhmsb" -> hist.bHMSB = strVALUE.toBoolean()
                                "bdateb" -> hist.bDATEB = strVALUE.toBoolean()
                                "decvalr" -> hist.decValR = DebugLog.toDecimal(strVALUE)
                                "bhmsr" -> hist.bHMSR = strVALUE.toBoolean()
                                "bdater" -> hist.bDATER = strVALUE.toBoolean()
                                "histdate" -> hist.histDate = strVALUE
                                "nscreen" -> hist.nScreen = DebugLog.toIntOr(0, strVALUE)
                                "devvalrem" -> hist.devValREM = DebugLog.toDecimal(strVALUE)
                                "devvalquo" -> hist.devValQUO = DebugLog.toDecimal(strVALUE)
                                "bpin" -> hist.bPin = strVALUE.toBoolean()
                                "strmemo1" -> hist.strMemo1 = strVALUE
                                "strmemo2" -> hist.strMemo2 = strVALUE
                                "tickdate" -> hist.tickDate = DebugLog.toLongOr(0L, strVALUE)
                                "stroperator" -> hist.strOperator = strVALUE
                            }
                        }
                    }
                    // The list receives hist.copy() rather than the working object; hist itself is
                    // not reused after this point because the next record creates a new one.
                    val added = hist.copy()
                    // Both arms add to the same list when a caller list was given, since result is
                    // that list; otherwise only the locally built list grows.
                    if (useExisting) listResult!!.add(added) else result.add(added)
                    nCount++
                }
            }
        } else {
            // Pipe form: records are separated by "|||" and fields by "||". Quotes are not
            // stripped here, so any quote stays part of a key or value and a quoted key matches no
            // case below.
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadHistJSON [Original]")
            // Splitting on "|||" before "||" keeps record boundaries apart from field boundaries.
            // Example: k:1||m:2|||k:3 gives the records k:1||m:2 and k:3.
            for (strTARGET in strJSON.split("|||")) {
                val data = strTARGET.trim()
                if (data != "") {
                    val hist = History()
                    for (strALL in data.split("||")) {
                        val elements = strALL.trim()
                        // Blank pieces and pieces without a colon, such as those left by doubled
                        // separators, are skipped.
                        if (elements != "" && elements.indexOf(":") > -1) {
                            val strKEY = elements.substring(0, elements.indexOf(":")).lowercase()
                            val strVALUE = elements.substring(elements.indexOf(":") + 1)
                            // The same key table and converters as the JSON branch, so both
                            // formats fill History identically once key and value are separated.
                            when (strKEY) {
                                "colmemo1" -> hist.colMemo1 = DebugLog.toIntOr(0, strVALUE)
                                "colmemo2" -> hist.colMemo2 = DebugLog.toIntOr(0, strVALUE)
                                "decvala" -> hist.decValA = DebugLog.toDecimal(strVALUE)
                                "bhmsa" -> hist.bHMSA = strVALUE.toBoolean()
                                "bdatea" -> hist.bDATEA = strVALUE.toBoolean()
                                "decvalb" -> hist.decValB = DebugLog.toDecimal(strVALUE)
                                "bhmsb" -> hist.bHMSB = strVALUE.toBoolean()
                                "bdateb" -> hist.bDATEB = strVALUE.toBoolean()
                                "decvalr" -> hist.decValR = DebugLog.toDecimal(strVALUE)
                                "bhmsr" -> hist.bHMSR = strVALUE.toBoolean()
                                "bdater" -> hist.bDATER = strVALUE.toBoolean()
                                "histdate" -> hist.histDate = strVALUE
                                "nscreen" -> hist.nScreen = DebugLog.toIntOr(0, strVALUE)
                                "devvalrem" -> hist.devValREM = DebugLog.toDecimal(strVALUE)
                                "devvalquo" -> hist.devValQUO = DebugLog.toDecimal(strVALUE)
                                "bpin" -> hist.bPin = strVALUE.toBoolean()
                                "strmemo1" -> hist.strMemo1 = strVALUE
                                "strmemo2" -> hist.strMemo2 = strVALUE
                                "tickdate" -> hist.tickDate = DebugLog.toLongOr(0L, strVALUE)
                                "stroperator" -> hist.strOperator = strVALUE
                            }
                        }
                    }
                    // As in the JSON branch, a copy of the record is appended and counted.
                    val added = hist.copy()
                    if (useExisting) listResult!!.add(added) else result.add(added)
                    nCount++
                }
            }
        }
        // start != 0L only guards the log line. d is whole milliseconds by integer division, so
        // 2,500,000 ns logs as 2.
        val end = System.nanoTime()
        if (start != 0L) {
            val d = (end - start) / 1000000
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadHistJSON out $d(ms)" + " nCount:[" + nCount + "]")
        }
        // Returns the caller's list, now with the new records at its end, when one was given;
        // otherwise it returns the list built here.
        return if (useExisting) listResult!! else result
    }

    /**
     * Always builds a new list through readHistJson and copies it into an ArrayList for callers
     * that need that concrete type.
     */
    fun readHistList(strJSON: String): ArrayList<History> = ArrayList(readHistJson(strJSON, null))

    /**
     * Rebuilds one StatusInfo from a saved status string. A blank string returns a StatusInfo that
     * holds only a new History as hist. A trimmed text starting with {" is collected into a key
     * map and read key by key. Any other text is a pipe text whose "|||" sections hold the hist
     * record, an optional histANS record and the remaining fields. The branches treat hist
     * differently: the JSON branch keeps the History made here and writes into it, while the pipe
     * branch replaces it or sets it to null.
     */
    fun readStatusJson(strFROM: String): StatusInfo {
        val start = System.nanoTime()
        val statusInfo = StatusInfo()
        // hist is set before any parsing so the JSON branch can write into it, and so the
        // blank-input return still carries a History.
        statusInfo.hist = History()
        val strTRIM = strFROM.trim()
        if (strTRIM == "") {
            // Returning here skips the timing log at the end.
            return statusInfo
        }
        // The format is chosen from the first two characters after trimming: an opening brace
        // followed directly by a quote.
        if (strTRIM.startsWith("{\"")) {
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSON [JSON]")
            // Every brace is removed and the text is split on every comma, which flattens nested
            // objects. Example: {"hist":{"decValA":"5","bHMSA":false},"strFormat":"x"} becomes
            // "hist":"decValA":"5", then "bHMSA":false, then "strFormat":"x". Fields of the nested
            // hist therefore become ordinary top-level keys, and a string value containing a comma
            // is cut at that comma.
            val strTARGET = strTRIM.replace("{", "").replace("}", "")
            val listElements = strTARGET.split(',')

            // Keyed by lowercased name. A key that occurs twice, for instance inside hist and
            // again at top level, keeps the value of its last occurrence.
            val hash = LinkedHashMap<String, String>()
            var strKEY: String
            var strVALUE: String?
            for (oneData in listElements)
            {
                // Pieces without a colon, such as the tail of a value that held a comma, are
                // dropped.
                if (oneData.indexOf(":") > -1)
                {
                    // Trimming the whole piece removes outer spaces, but a space right after the
                    // colon stays in the value, so a toInt field written as "nMax": 5 fails to
                    // parse.
                    var data3 = oneData.trim()
                    // Each piece is cut to 500 characters before the key and value are taken, so
                    // longer values are stored truncated.
                    if (data3.length > 500) data3 = data3.substring(0, 500)

                    // All quotes are removed from key and value, so a JSON null and the string
                    // "null" both arrive as the text null, which the string fields below turn into
                    // an empty string.
                    strKEY = data3.substring(0, data3.indexOf(":")).replace("\"", "").lowercase()
                    strVALUE = data3.substring(data3.indexOf(":") + 1).replace("\"", "")

                    hash[strKEY] = strVALUE
                }
            }
            val mid = System.nanoTime()
            if (start != 0L)
            {
                val d = (mid - start) / 1000000
                // Reports how many distinct keys were collected and the time spent so far.
                if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSON in 2 [${hash.size}] ${d}" + "(ms)")
            }

            // Hist

            var nCount = 1
            // nCount records whether the saved hist was present. It starts at 1, becomes 0 only
            // when hist was the text null, and later decides where bhmsr and bdater go. hist
            // itself is never set to null in this branch.
            strVALUE = hash["hist"]
            if (strVALUE != null) {
                if (strVALUE == "null") {
                    nCount = 0
                } else {
                    // After flattening, the hist entry holds only the first field of the nested
                    // object, e.g. decValA:5, and only that field is taken here. The other nested
                    // fields reach the map as their own keys and are read further down.
                    if (strVALUE.indexOf("decValA") > -1) {
                        // Trace for the value decValA:5: the text after the first colon is 5,
                        // quotes are stripped, and the second step finds no colon, so indexOf
                        // gives -1 and substring(0) keeps 5, which becomes hist.decValA. The
                        // second step changes the result only if a colon remains.
                        val temp = strVALUE.substring(strVALUE.indexOf(":") + 1).replace("\"", "").let { it.substring(it.indexOf(":") + 1).replace("\"", "") }
                        val hist = statusInfo.hist
                        if (hist != null) hist.decValA = DebugLog.toDecimal(temp)
                    }
                    nCount = 1
                }
            }

            // Hist end

            strKEY = "strtaxboxs"
            // From here each known key is looked up once. A missing key leaves the field as
            // StatusInfo built it, and string fields map the text null to an empty string.
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.strTaxBoxS = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "strtaxbox0"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.strTaxBox0 = if (strVALUE != "null") strVALUE else ""
            }

            // hist is never null here because it was assigned at the start of the method and this
            // branch does not clear it.
            val hist1 = statusInfo.hist
            if (hist1 != null) {
                strKEY = "stroperator"
                strVALUE = hash[strKEY]
                if (strVALUE != null) {
                    hist1.strOperator = if (strVALUE != "null") strVALUE else ""
                }
            }

            // A separate decvala key, if present, is applied after the hist entry above and so
            // overwrites the value taken from it.
            strKEY = "decvala"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                val hist = statusInfo.hist
                if (hist != null) hist.decValA = DebugLog.toDecimal(strVALUE)
            }

            // Boolean fields compare with "true" exactly, so True, 1 or null all give false.
            strKEY = "bhmsa"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                val hist = statusInfo.hist
                if (hist != null) hist.bHMSA = strVALUE == "true"
            }

            strKEY = "bdatea"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                val hist = statusInfo.hist
                if (hist != null) hist.bDATEA = strVALUE == "true"
            }

            strKEY = "decvalb"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                val hist = statusInfo.hist
                if (hist != null) hist.decValB = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "bhmsb"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                val hist = statusInfo.hist
                if (hist != null) hist.bHMSB = strVALUE == "true"
            }

            strKEY = "bdateb"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                val hist = statusInfo.hist
                if (hist != null) hist.bDATEB = strVALUE == "true"
            }

            strKEY = "decvalr"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                val hist = statusInfo.hist
                if (hist != null) hist.decValR = DebugLog.toDecimal(strVALUE)
            }

            // bhmsr and bdater go to StatusInfo.bHMSr and bDATEr only when the saved hist was null
            // (nCount 0); otherwise they are written to hist.bHMSR and hist.bDATER and the
            // StatusInfo fields stay unchanged.
            strKEY = "bhmsr"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                if (nCount == 0) {
                    statusInfo.bHMSr = strVALUE == "true"
                } else {
                    val hist = statusInfo.hist
                    if (hist != null) hist.bHMSR = strVALUE == "true"
                }
            }

            strKEY = "bdater"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                if (nCount == 0) {
                    statusInfo.bDATEr = strVALUE == "true"
                } else {
                    val hist = statusInfo.hist
                    if (hist != null) hist.bDATER = strVALUE == "true"
                }
            }

            strKEY = "strformat"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.strFormat = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "lastoperation"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.lastOperation = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "lastoperation2"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.lastOperation2 = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "calcstate"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.CalcStatE = strVALUE == "true"
            }

            strKEY = "evaluestr"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.EValueStr = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "calcresultpct"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                // Decimal fields pass the raw text, even the text null, straight to
                // DebugLog.toDecimal.
                statusInfo.calcResultPCT = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "calcresultfix"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcResultFix = strVALUE == "true"
            }

            strKEY = "calcresult"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcResult = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "calcresultn"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcResultN = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "textinput"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.textInput = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "calcstatk"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.CalcStatK = strVALUE == "true"
            }

            strKEY = "calck"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcK = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "bhmsk"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bHMSk = strVALUE == "true"
            }

            strKEY = "bdatek"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bDATEk = strVALUE == "true"
            }

            strKEY = "calcmem"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcMem = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "bhmsmem"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bHMSMem = strVALUE == "true"
            }

            strKEY = "bdatemem"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bDATEMem = strVALUE == "true"
            }

            strKEY = "boperation"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bOperation = strVALUE == "true"
            }

            strKEY = "bnumber"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bNumber = strVALUE == "true"
            }

            strKEY = "bmrc"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bMRC = strVALUE == "true"
            }

            strKEY = "bhmsgt"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bHMSgt = strVALUE == "true"
            }

            strKEY = "calcgt"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcGT = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "calcstatgt"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.CalcStatGT = strVALUE == "true"
            }

            strKEY = "btaxout"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bTaxOut = strVALUE == "true"
            }

            strKEY = "btaxin"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bTaxIn = strVALUE == "true"
            }

            strKEY = "btaxonly"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bTaxOnly = strVALUE == "true"
            }

            strKEY = "ntaxmode"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                // Integer fields use String.toInt, which throws NumberFormatException for text
                // that is not a plain integer, such as null, an empty value or one with a space
                // after the colon. The exception leaves this method with no partial result
                // returned.
                statusInfo.nTaxMode = strVALUE.toInt()
            }

            strKEY = "ntaxrate"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nTaxRate = strVALUE.toInt()
            }

            strKEY = "ntaxstat"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nTAXStat = strVALUE.toInt()
            }

            strKEY = "taxsel"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                // The value is stored as read, as the pipe branch does.
                statusInfo.TAXSel = strVALUE
            }

            strKEY = "dectax_inputraw"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.decTAX_INPUTraw = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "dectax_input"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.decTAX_INPUT = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "dectax_in"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.decTAX_IN = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "dectax_out"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.decTAX_OUT = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "dectax"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.decTAX = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "bdaymode"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bDAYmode = strVALUE == "true"
            }

            strKEY = "btimemode"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bTIMEmode = strVALUE == "true"
            }

            strKEY = "calcviewmode"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.CalcViewMode = strVALUE.toInt()
            }

            strKEY = "bwari"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bWari = strVALUE == "true"
            }

            strKEY = "nhmsmode"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nHMSMode = strVALUE.toInt()
            }

            strKEY = "bdatein"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bDATEin = strVALUE == "true"
            }

            strKEY = "bdateinf"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bDATEinf = strVALUE == "true"
            }

            strKEY = "ndate"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nDATE = strVALUE.toInt()
            }

            strKEY = "strdatem"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.strDATEm = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "strdated"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.strDATEd = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "bhmsin"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bHMSin = strVALUE == "true"
            }

            strKEY = "bhmsinf"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bHMSinf = strVALUE == "true"
            }

            strKEY = "bhmssign"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bHMSsign = strVALUE == "true"
            }

            strKEY = "nhms"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nHMS = strVALUE.toInt()
            }

            strKEY = "strhmsh"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.strHMSh = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "strhmsm"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.strHMSm = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "strhmss"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.strHMSs = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "calctax"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcTAX = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "calctax2"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcTAX2 = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "calctax3"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcTAX3 = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "calctax4"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcTAX4 = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "calctax5"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcTAX5 = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "nhnum"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nHnum = strVALUE.toInt()
            }

            strKEY = "nmax"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nMax = strVALUE.toInt()
            }

            strKEY = "nroundselect"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nRoundSelect = strVALUE.toInt()
            }

            strKEY = "nminselect"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nMinSelect = strVALUE.toInt()
            }

            strKEY = "strdisp"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                // Each backslash is first turned into a pipe and then every pipe is removed, so
                // both characters vanish: 1\|2 becomes 12. Unlike the pipe branch, @ is not
                // converted. The null check runs after this, and null gives "0" rather than an
                // empty string.
                strVALUE = strVALUE.replace('\\', '|').replace("|", "")
                statusInfo.strDISP = if (strVALUE != "null") strVALUE else "0"
            }

            strKEY = "strdispw"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                // Same character removal and "0" fallback as strdisp.
                strVALUE = strVALUE.replace('\\', '|').replace("|", "")
                statusInfo.strDISPw = if (strVALUE != "null") strVALUE else "0"
            }

            strKEY = "bmod"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bMod = strVALUE == "true"
            }

            strKEY = "nmodmode"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nModMode = strVALUE.toInt()
            }

            strKEY = "bmodmodedisp"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bModModeDisp = strVALUE == "true"
            }

            strKEY = "bcalcstatquo"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bCalcStatQuo = strVALUE == "true"
            }

            strKEY = "bcalcstatrem"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bCalcStatRem = strVALUE == "true"
            }

            strKEY = "calcresultquo"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcResultQUO = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "calcresultrem"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.calcResultREM = DebugLog.toDecimal(strVALUE)
            }

            strKEY = "bext"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                // bext and bshowac are true for any value except exactly false, so null, 1 or True
                // all turn them on, while the other flags need exactly true.
                statusInfo.bEXT = strVALUE != "false"
            }

            strKEY = "bshowac"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bShowAC = strVALUE != "false"
            }

            strKEY = "ncount"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nCount = strVALUE.toInt()
            }

            strKEY = "ncountstate"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nCountState = strVALUE.toInt()
            }

            strKEY = "pref_dual_mode"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.pref_dual_mode = strVALUE.toInt()
            }

            strKEY = "bcsm"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bCSM = strVALUE == "true"
            }

            strKEY = "deccsm_cost"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                // The deccsm_ and decexch_in decimals map the text null to DebugLog.decimalOf(0)
                // before conversion; the other decimal fields do not.
                statusInfo.decCSM_COST = if (strVALUE != "null") DebugLog.toDecimal(strVALUE) else DebugLog.decimalOf(0)
            }

            strKEY = "deccsm_sell"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.decCSM_SELL = if (strVALUE != "null") DebugLog.toDecimal(strVALUE) else DebugLog.decimalOf(0)
            }

            strKEY = "deccsm_mar"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.decCSM_MAR = if (strVALUE != "null") DebugLog.toDecimal(strVALUE) else DebugLog.decimalOf(0)
            }

            strKEY = "ncsmind"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nCSMInd = strVALUE.toInt()
            }

            strKEY = "bmar"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bMAR = strVALUE == "true"
            }

            strKEY = "arycsm"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.aryCSM = if (strVALUE != "null") strVALUE else ""
            }

            strKEY = "bexch"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.bEXCH = strVALUE == "true"
            }

            strKEY = "decexch_in"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.decEXCH_in = if (strVALUE != "null") DebugLog.toDecimal(strVALUE) else DebugLog.decimalOf(0)
            }

            strKEY = "nexch1"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nEXCH1 = strVALUE.toInt()
            }

            strKEY = "nexch2"
            strVALUE = hash[strKEY]
            if (strVALUE != null) {
                statusInfo.nEXCH2 = strVALUE.toInt()
            }
        }
        else
        {
            // Pipe form: all quotes are removed first, then the text is divided into sections by
            // "|||". The value from DebugLog.countTripleBarSeparators selects the layout: 1 means
            // hist then the other fields, 2 means hist, histANS, then the other fields. Any other
            // value leaves all three sections empty.
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSON [Original] by loop")
            val data2 = strTRIM.replace("\"", "")
            var temp0: String
            var temp1: String
            var temp2: String
            var strKEY: String
            var strVALUE: String
            val nHistCount = DebugLog.countTripleBarSeparators(data2)

            when (nHistCount) {
                1 -> {

                    if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSON [Original] 旧バージョン hist ||| その他")

                    // temp2 starts one character after the start of "|||", so it begins with "||".
                    // Example: a:1|||b:2 gives temp0 a:1 and temp2 ||b:2; splitting temp2 on "||"
                    // yields an empty piece and b:2, and the empty piece is skipped for lacking a
                    // colon.
                    temp0 = data2.substring(0, data2.indexOf("|||"))
                    temp1 = ""
                    temp2 = data2.substring(data2.indexOf("|||") + 1)
                }
                2 -> {

                    if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSON [Original] 新バージョン hist ||| histANS ||| その他")

                    // With two separators, indexes 0 to 2 are read directly from the split.
                    val strings2 = data2.split("|||")
                    temp0 = strings2[0]
                    temp1 = strings2[1]
                    temp2 = strings2[2]
                }
                else -> {
                    // With empty sections, hist and histANS become null below and no status field
                    // is set, so the result carries only StatusInfo defaults.
                    temp0 = ""
                    temp1 = ""
                    temp2 = ""
                }
            }

            // A placeholder: it is replaced by a fresh History when the hist section is not blank,
            // and left unused otherwise.
            var hist2 = History()

            strKEY = temp0.trim()
            // A blank hist section sets statusInfo.hist to null, replacing the History assigned at
            // the start; the JSON branch never clears it this way.
            if (strKEY != "")
            {
                hist2 = History()
                // The hist section uses the same keys as readHistJson, but colmemo1, colmemo2 and
                // tickdate here use toInt and toLong, which throw on non-numeric text, instead of
                // the DebugLog helpers.
                val strings = temp0.split("||")

                for (strTAR in strings)
                {
                    strVALUE = strTAR.trim()
                    if (strVALUE != "" && strVALUE.indexOf(":") > -1)
                    {
                        val key = strVALUE.substring(0, strVALUE.indexOf(":")).lowercase()
                        val word = strVALUE.substring(strVALUE.indexOf(":") + 1)

                        when (key) {
                            "nscreen" -> hist2.nScreen = DebugLog.toIntOr(0, word)
                            "bdatea" -> hist2.bDATEA = word.toBoolean()
                            "bdateb" -> hist2.bDATEB = word.toBoolean()
                            "bdater" -> hist2.bDATER = word.toBoolean()
                            "histdate" -> hist2.histDate = word
                            "colmemo1" -> hist2.colMemo1 = word.toInt()
                            "colmemo2" -> hist2.colMemo2 = word.toInt()
                            "bpin" -> hist2.bPin = word.toBoolean()
                            "bhmsa" -> hist2.bHMSA = word.toBoolean()
                            "bhmsb" -> hist2.bHMSB = word.toBoolean()
                            "bhmsr" -> hist2.bHMSR = word.toBoolean()
                            "devvalquo" -> hist2.devValQUO = DebugLog.toDecimal(word)
                            "devvalrem" -> hist2.devValREM = DebugLog.toDecimal(word)
                            "decvala" -> hist2.decValA = DebugLog.toDecimal(word)
                            "decvalb" -> hist2.decValB = DebugLog.toDecimal(word)
                            "decvalr" -> hist2.decValR = DebugLog.toDecimal(word)
                            "strmemo1" -> hist2.strMemo1 = word
                            "strmemo2" -> hist2.strMemo2 = word
                            "tickdate" -> hist2.tickDate = word.toLong()
                            "stroperator" -> hist2.strOperator = word
                        }
                    }
                }
                // Replaces the History created at the start of the method with the one parsed from
                // this section.
                statusInfo.hist = hist2
            }
            else
                statusInfo.hist = null


            if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSON hist done")


            //-----------------------------------------------------------------------------------------------------------
            // hist end

            val histANS = History()
            // histANS is attached first and replaced with null when its section is blank, so
            // callers see either a filled record or null.
            statusInfo.histANS = histANS

            // temp1 stays empty in the one-separator layout, so only the two-separator layout can
            // produce a histANS.
            if (!MathStringUtils.isTrimmedEqual(temp1, ""))
            {
                val strings = temp1.split("||")

                for (strTAR in strings)
                {
                    strVALUE = strTAR.trim()
                    if (strVALUE != "" && strVALUE.indexOf(":") > -1)
                    {
                        val key = strVALUE.substring(0, strVALUE.indexOf(":")).lowercase()
                        val word = strVALUE.substring(strVALUE.indexOf(":") + 1)

                        when (key) {
                            "nscreen" -> histANS.nScreen = DebugLog.toIntOr(0, word)
                            "bdatea" -> histANS.bDATEA = word.toBoolean()
                            "bdateb" -> histANS.bDATEB = word.toBoolean()
                            "bdater" -> histANS.bDATER = word.toBoolean()
                            "histdate" -> histANS.histDate = word
                            "colmemo1" -> histANS.colMemo1 = word.toInt()
                            "colmemo2" -> histANS.colMemo2 = word.toInt()
                            "bpin" -> histANS.bPin = word.toBoolean()
                            "bhmsa" -> histANS.bHMSA = word.toBoolean()
                            "bhmsb" -> histANS.bHMSB = word.toBoolean()
                            "bhmsr" -> histANS.bHMSR = word.toBoolean()
                            "devvalquo" -> histANS.devValQUO = DebugLog.toDecimal(word)
                            "devvalrem" -> histANS.devValREM = DebugLog.toDecimal(word)
                            "decvala" -> histANS.decValA = DebugLog.toDecimal(word)
                            "decvalb" -> histANS.decValB = DebugLog.toDecimal(word)
                            "decvalr" -> histANS.decValR = DebugLog.toDecimal(word)
                            "strmemo1" -> histANS.strMemo1 = word
                            "strmemo2" -> histANS.strMemo2 = word
                            "tickdate" -> histANS.tickDate = word.toLong()
                            "stroperator" -> histANS.strOperator = word
                        }
                    }
                }
            }
            else
                statusInfo.histANS = null


            //-----------------------------------------------------------------------------------------------------------
            // histANS end

            val totStrings = temp2.split("||")

            // Each "||" piece with a colon is trimmed, cut to 500 characters, and split at its
            // first colon. There is no map here, so a repeated key is applied each time and its
            // last occurrence wins.
            for (strTAR in totStrings)
            {
                if (strTAR.indexOf(":") > -1)
                {
                    var strVALUE2 = strTAR.trim()
                    if (strVALUE2.length > 500)
                        strVALUE2 = strVALUE2.substring(0, 500)

                    // KEY
                    val key = strVALUE2.substring(0, strVALUE2.indexOf(":")).lowercase()

                    // VALUE
                    var strVALUEStr = strVALUE2.substring(strVALUE2.indexOf(":") + 1)
                    // strword and strVALUEStr hold the same text; only strdisp and strdispw
                    // reassign strVALUEStr. Here bhmsr and bdater always set StatusInfo.bHMSr and
                    // bDATEr, whatever the hist section held.
                    val strword = strVALUEStr


                    // KEY別 VALUE取得処理
                    when (key) {
                        "btaxin" -> statusInfo.bTaxIn = strword == "true"
                        "ntaxstat" -> statusInfo.nTAXStat = strword.toInt()
                        "bcalcstatquo" -> statusInfo.bCalcStatQuo = strword == "true"
                        "bcalcstatrem" -> statusInfo.bCalcStatRem = strword == "true"
                        "btaxonly" -> statusInfo.bTaxOnly = strword == "true"
                        "btaxout" -> statusInfo.bTaxOut = strword == "true"
                        "bhmsmem" -> statusInfo.bHMSMem = strword == "true"
                        "bdatemem" -> statusInfo.bDATEMem = strword == "true"
                        "bdatein" -> statusInfo.bDATEin = strword == "true"
                        "bdateinf" -> statusInfo.bDATEinf = strword == "true"
                        "bhmsin" -> statusInfo.bHMSin = strword == "true"
                        "bhmsinf" -> statusInfo.bHMSinf = strword == "true"
                        "bhmssign" -> statusInfo.bHMSsign = strword == "true"
                        "bdaymode" -> statusInfo.bDAYmode = strword == "true"
                        "btimemode" -> statusInfo.bTIMEmode = strword == "true"
                        "lastoperation" -> {
                            // String fields keep the text unless it is exactly null, which becomes
                            // an empty string.
                            statusInfo.lastOperation = if (strword != "null") strVALUEStr else ""
                        }
                        "lastoperation2" -> {
                            statusInfo.lastOperation2 = if (strword != "null") strVALUEStr else ""
                        }
                        "calcstate" -> statusInfo.CalcStatE = strword == "true"
                        "calcstatk" -> statusInfo.CalcStatK = strword == "true"
                        "calcresult" -> {
                            statusInfo.calcResult = DebugLog.toDecimal(strword)
                        }
                        "calcresultn" -> {
                            statusInfo.calcResultN = DebugLog.toDecimal(strword)
                        }
                        "calcresultfix" -> statusInfo.calcResultFix = strword == "true"
                        "calcresultpct" -> statusInfo.calcResultPCT = DebugLog.toDecimal(strword)
                        "evaluestr" -> {
                            statusInfo.EValueStr = if (strword != "null") strVALUEStr else ""
                        }
                        "textinput" -> {
                            statusInfo.textInput = if (strword != "null") strVALUEStr else ""
                        }
                        "boperation" -> statusInfo.bOperation = strword == "true"
                        "bnumber" -> statusInfo.bNumber = strword == "true"
                        "bmrc" -> statusInfo.bMRC = strword == "true"
                        "calcviewmode" -> statusInfo.CalcViewMode = strword.toInt()
                        "bwari" -> statusInfo.bWari = strword == "true"
                        "nhmsmode" -> statusInfo.nHMSMode = strword.toInt()
                        "strdatem" -> {
                            statusInfo.strDATEm = if (strword != "null") strVALUEStr else ""
                        }
                        "strdated" -> {
                            statusInfo.strDATEd = if (strword != "null") strVALUEStr else ""
                        }
                        "strhmsh" -> {
                            statusInfo.strHMSh = if (strword != "null") strVALUEStr else ""
                        }
                        "strhmsm" -> {
                            statusInfo.strHMSm = if (strword != "null") strVALUEStr else ""
                        }
                        "strhmss" -> {
                            statusInfo.strHMSs = if (strword != "null") strVALUEStr else ""
                        }
                        "strdisp" -> {
                            // Backslashes become pipes, every pipe is removed, then each @ becomes
                            // a pipe, so an @ in the stored text comes back as a pipe. Example:
                            // 1@2\3 becomes 1@2|3, then 1@23, then 1|23. The null check runs
                            // afterwards and gives "0".
                            strVALUEStr = strVALUEStr.replace('\\', '|').replace("|", "").replace('@', '|')
                            statusInfo.strDISP = if (strVALUEStr != "null") strVALUEStr else "0"
                        }
                        "bhmsr" -> statusInfo.bHMSr = strword == "true"
                        "bhmsgt" -> statusInfo.bHMSgt = strword == "true"
                        "bhmsk" -> statusInfo.bHMSk = strword == "true"
                        "bdater" -> statusInfo.bDATEr = strword == "true"
                        "bdatek" -> statusInfo.bDATEk = strword == "true"
                        "strformat" -> {
                            statusInfo.strFormat = if (strword != "null") strVALUEStr else ""
                        }
                        "calcgt" -> statusInfo.calcGT = DebugLog.toDecimal(strword)
                        "calcstatgt" -> statusInfo.CalcStatGT = strword == "true"
                        "calcmem" -> statusInfo.calcMem = DebugLog.toDecimal(strword)
                        "bmod" -> statusInfo.bMod = strword == "true"
                        "nmodmode" -> statusInfo.nModMode = strword.toInt()
                        "bmodmodedisp" -> statusInfo.bModModeDisp = strword == "true"
                        "dectax_in" -> statusInfo.decTAX_IN = DebugLog.toDecimal(strword)
                        "dectax_out" -> statusInfo.decTAX_OUT = DebugLog.toDecimal(strword)
                        "dectax_input" -> statusInfo.decTAX_INPUT = DebugLog.toDecimal(strword)
                        "dectax_inputraw" -> statusInfo.decTAX_INPUTraw = DebugLog.toDecimal(strword)
                        "calcresultquo" -> statusInfo.calcResultQUO = DebugLog.toDecimal(strword)
                        "calcresultrem" -> statusInfo.calcResultREM = DebugLog.toDecimal(strword)
                        "bcsm" -> statusInfo.bCSM = strword == "true"
                        "deccsm_cost" -> {
                            // null text gives zero, matching the JSON branch.
                            statusInfo.decCSM_COST = if (strword != "null") DebugLog.toDecimal(strword) else DebugLog.decimalOf(0)
                        }
                        "deccsm_sell" -> {
                            statusInfo.decCSM_SELL = if (strword != "null") DebugLog.toDecimal(strword) else DebugLog.decimalOf(0)
                        }
                        "deccsm_mar" -> {
                            statusInfo.decCSM_MAR = if (strword != "null") DebugLog.toDecimal(strword) else DebugLog.decimalOf(0)
                        }
                        "ncsmind" -> statusInfo.nCSMInd = strword.toInt()
                        "bmar" -> statusInfo.bMAR = strword == "true"
                        "arycsm" -> {
                            statusInfo.aryCSM = if (strword != "null") strVALUEStr else ""
                        }
                        "nexch1" -> statusInfo.nEXCH1 = strword.toInt()
                        "nexch2" -> statusInfo.nEXCH2 = strword.toInt()
                        "bexch" -> statusInfo.bEXCH = strword == "true"
                        "decexch_in" -> {
                            statusInfo.decEXCH_in = if (strword != "null") DebugLog.toDecimal(strword) else DebugLog.decimalOf(0)
                        }
                        "taxsel" -> statusInfo.TAXSel = strword
                        "strtaxbox0" -> {
                            statusInfo.strTaxBox0 = if (strword != "null") strVALUEStr else ""
                        }
                        "strtaxboxs" -> {
                            statusInfo.strTaxBoxS = if (strword != "null") strVALUEStr else ""
                        }
                        "bshowac" -> statusInfo.bShowAC = strword != "false"
                        "bext" -> statusInfo.bEXT = strword != "false"
                        "ncount" -> statusInfo.nCount = strword.toInt()
                        "ncountstate" -> statusInfo.nCountState = strword.toInt()
                        "pref_dual_mode" -> statusInfo.pref_dual_mode = strword.toInt()
                        "calctax2" -> statusInfo.calcTAX2 = DebugLog.toDecimal(strword)
                        "calctax3" -> statusInfo.calcTAX3 = DebugLog.toDecimal(strword)
                        "calctax4" -> statusInfo.calcTAX4 = DebugLog.toDecimal(strword)
                        "calctax5" -> statusInfo.calcTAX5 = DebugLog.toDecimal(strword)
                        "dectax" -> statusInfo.decTAX = DebugLog.toDecimal(strword)
                        "calctax" -> {
                            statusInfo.calcTAX = DebugLog.toDecimal(strword)
                        }
                        "calck" -> {
                            statusInfo.calcK = DebugLog.toDecimal(strword)
                        }
                        "ntaxmode" -> statusInfo.nTaxMode = strword.toInt()
                        "ntaxrate" -> statusInfo.nTaxRate = strword.toInt()
                        "nhnum" -> statusInfo.nHnum = strword.toInt()
                        "nmax" -> statusInfo.nMax = strword.toInt()
                        "nhms" -> statusInfo.nHMS = strword.toInt()
                        "ndate" -> statusInfo.nDATE = strword.toInt()
                        "nroundselect" -> statusInfo.nRoundSelect = strword.toInt()
                        "nminselect" -> statusInfo.nMinSelect = strword.toInt()
                        "strdispw" -> {
                            // Same substitutions as strdisp: backslashes and pipes are dropped,
                            // each @ becomes a pipe, and null text gives "0".
                            strVALUEStr = strVALUEStr.replace('\\', '|').replace("|", "").replace('@', '|')
                            statusInfo.strDISPw = if (strVALUEStr != "null") strVALUEStr else "0"
                        }
                    }
                }
            }
        }
        val end = System.nanoTime()
        if (start != 0L)
        {
            // Covers both branches; the blank-input return earlier never reaches this log.
            val d = (end - start) / 1000000
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSON out $d(ms)")
        }

        // The returned object always exists; in the pipe branch its hist or histANS may be null.
        return statusInfo
    }

    /**
     * Rebuilds a StatusInfoHS. Both input forms are first reduced to one map from lowercased key
     * to raw value, and a single sequence of lookups then sets the fields, so both forms accept
     * the same keys. Missing keys leave fields at their StatusInfoHS defaults; an empty string
     * yields an empty map and a default object.
     */
    fun readStatusJsonHS(strFROM: String): StatusInfoHS {
        val start = System.nanoTime()
        val statusInfoHs = StatusInfoHS()
        // Collects every key from either format; a later duplicate overwrites an earlier one.
        val hash = LinkedHashMap<String, String>()
        var strKEY: String
        var strVALUE: String?

        //---------------------------------------------------------------
        // JSON上の項目をフィールドにセットする
        if (strFROM.contains("{")) {
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSONHS [JSON]")
            // Pieces are not trimmed here, so spaces stay in keys and values. In {"nHistMode": 1}
            // the value is " 1", which toInt rejects, and a key preceded by a space matches
            // nothing.
            val strTARGET = strFROM.replace("{", "").replace("}", "")

            val listElements = strTARGET.split(',')

            for (oneData in listElements) {
                if (oneData.indexOf(":") > -1) {
                    // Pieces longer than 500 characters are cut before splitting, as in
                    // readStatusJson.
                    if (oneData.length > 500) {
                        strVALUE = oneData.substring(0, 500)
                    } else {
                        strVALUE = oneData
                    }

                    strKEY = strVALUE.substring(0, strVALUE.indexOf(":")).replace("\"", "").lowercase()
                    // Quotes are removed from key and value, so string fields cannot tell a JSON
                    // null from the text null.
                    strVALUE = strVALUE.substring(strVALUE.indexOf(":") + 1).replace("\"", "")

                    hash[strKEY] = strVALUE
                }
            }
        } else {
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSONHS [Original]")

            // The whole text is split on "||" with no "|||" sections, no trimming and no quote
            // removal, so any quote stays part of a key or value.
            val applyingStrings2 = strFROM.split("||")

            for (oneData in applyingStrings2) {
                if (oneData.indexOf(":") > -1)
                {
                    if (oneData.length > 500)
                        strVALUE = oneData.substring(0, 500)
                    else
                        strVALUE = oneData

                    strKEY = strVALUE.substring(0, strVALUE.indexOf(":")).lowercase()
                    strVALUE = strVALUE.substring(strVALUE.indexOf(":") + 1)

                    hash[strKEY] = strVALUE
                }
            }
        }

        // Integer fields use toInt and throw NumberFormatException on text such as null or a value
        // with spaces. Booleans need exactly true, and string fields turn null text into an empty
        // string.
        strKEY = "nhistmode"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nHistMODE = strVALUE.toInt()

        strKEY = "strhistnum"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.strHistNUM = if (strVALUE != "null") strVALUE else ""

        strKEY = "strhistope"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.strHistOPE = if (strVALUE != "null") strVALUE else ""

        strKEY = "bhisthms"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bHistHMS = strVALUE == "true"

        strKEY = "bhistdate"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bHistDATE = strVALUE == "true"

        strKEY = "nrevmode"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nRevMode = strVALUE.toInt()

        strKEY = "brevcorrect"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bRevCorrect = strVALUE == "true"

        strKEY = "nrevedit"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nRevEdit = strVALUE.toInt()

        strKEY = "brevgoto"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bRevGoto = strVALUE == "true"

        strKEY = "nrecheckerr"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nReCheckErr = strVALUE.toInt()

        strKEY = "nrecheckerrdesc"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nReCheckErrDesc = strVALUE.toInt()

        strKEY = "ncountrev"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nCountREV = strVALUE.toInt()

        strKEY = "nviewrev"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nViewREV = strVALUE.toInt()

        strKEY = "ncountrevprev"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nCountREVprev = strVALUE.toInt()

        strKEY = "nstepjump"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nStepJump = strVALUE.toInt()

        strKEY = "blsthistclear"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bLstHistClear = strVALUE == "true"

        strKEY = "bcorrectdirty"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bCorrectDirty = strVALUE == "true"

        //------レビュー補正項目--------------------------------------------

        strKEY = "textinputcor"
        // These keys are read with the same rules as the fields above; only the target fields
        // differ.
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.textInputCOR = if (strVALUE != "null") strVALUE else ""

        strKEY = "bhmscor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bHMScor = strVALUE == "true"

        strKEY = "bdatecor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bDATEcor = strVALUE == "true"

        strKEY = "operationcor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.OperationCor = if (strVALUE != "null") strVALUE else ""

        strKEY = "colmemo1cor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.colMemo1Cor = strVALUE.toInt()

        strKEY = "colmemo2cor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.colMemo2Cor = strVALUE.toInt()

        strKEY = "calcmemcorstart"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            // Decimal fields pass the raw text to DebugLog.toDecimal with no special case for null
            // text, unlike the string fields.
            statusInfoHs.calcMemCorStart = DebugLog.toDecimal(strVALUE)

        strKEY = "calcgtcorstart"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.calcGTCorStart = DebugLog.toDecimal(strVALUE)

        strKEY = "strngstep"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.strNGStep = if (strVALUE != "null") strVALUE else ""

        strKEY = "bviewprev"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bViewPrev = strVALUE == "true"

        strKEY = "strngprev"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.strNGPrev = if (strVALUE != "null") strVALUE else ""

        strKEY = "strkeyprev"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.strKEYPrev = if (strVALUE != "null") strVALUE else ""

        strKEY = "decvalrcor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.decValRcor = DebugLog.toDecimal(strVALUE)

        strKEY = "devvalquocor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.devValQUOcor = DebugLog.toDecimal(strVALUE)

        strKEY = "devvalremcor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.devValREMcor = DebugLog.toDecimal(strVALUE)

        strKEY = "nscreencor"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.nScreenCor = strVALUE.toInt()


        //'レビュー修正項目--------------------------------------------
        strKEY = "bcce"
        // These last keys follow the same boolean and integer rules as the rest.
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bCCE = strVALUE == "true"

        strKEY = "brcm"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.bRCM = strVALUE == "true"

        strKEY = "cntgt"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.cntGT = strVALUE.toInt()

        strKEY = "cntm"
        strVALUE = hash[strKEY]
        if (strVALUE != null)
            statusInfoHs.cntM = strVALUE.toInt()

        val end = System.nanoTime()
        if (start != 0L) {
            // Whole milliseconds by integer division, logged only in debug mode.
            val d = (end - start) / 1000000
            if (DebugLog.isDebug()) DebugLog.debugLog("ReadStatusJSONHS out $d(ms)")
        }

        // Always returns a new object; fields whose keys were absent keep their initial values.
        return statusInfoHs
    }
}
