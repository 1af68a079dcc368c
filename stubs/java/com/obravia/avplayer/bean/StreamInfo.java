// Stand-in for the AV library's StreamInfo (com.obravia.avplayer), whose library is not here.
// Handed with record progress; no caller reads a member.
package com.obravia.avplayer.bean;

public class StreamInfo {
}
