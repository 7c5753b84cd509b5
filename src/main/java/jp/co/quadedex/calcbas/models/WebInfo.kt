/*
 * Top-level integer codes for category types, info types and actions, and inquiry, purchase,
 * ticket-limit and inventory statuses, which any code can import without a holder object.
 */
package jp.co.quadedex.calcbas.models

// Category type
const val CAT_TYPE_GENERAL = 1
const val CAT_TYPE_HEAD = 2
const val CAT_TYPE_INFO = 3

const val INFO_TYPE_ANNOUNCE = 0

// Info action type
const val INFO_ACTYPE_NONE = 0
/**
 * Action codes rise in steps of ten from URL to TICKET.
 */
const val INFO_ACTYPE_URL = 10
const val INFO_ACTYPE_INVENTORY = 20
const val INFO_ACTYPE_MYTHEME = 30
const val INFO_ACTYPE_CAT = 40
const val INFO_ACTYPE_HEADER = 50
const val INFO_ACTYPE_TICKET = 60

// Inquiry status
const val INQ_STAT_ENTRY = 0
const val INQ_STAT_READING = 10
const val INQ_STAT_READ = 20
const val INQ_STAT_REPLYING = 30
const val INQ_STAT_REPLYED = 90
const val INQ_STAT_REPREAD = 92
const val INQ_STAT_CLOSED = 94

// Purchase status
const val PUR_STAT_STORED = 0
const val PUR_STAT_PURCHASED = 1
const val PUR_STAT_CONSUMED = 2
/**
 * REFUNDED (91) is declared before CANCELED (90), so source order is not numeric order here.
 */
const val PUR_STAT_REFUNDED = 91
const val PUR_STAT_CANCELED = 90
const val PUR_STAT_DELETED = 99

// Limit type
const val TIK_LIMTYPE_NONE = 0
const val TIK_LIMTYPE_PERSON_SUM = 10
const val TIK_LIMTYPE_PERSON_CUR = 11
const val TIK_LIMTYPE_ALL_SUM = 20

// Inventory status
const val INV_STAT_STORED = 0
const val INV_STAT_ACTIVATED = 1
const val INV_STAT_CONSUMED = 2
const val INV_STAT_CANCELED = 90
const val INV_STAT_DELETED = 99
