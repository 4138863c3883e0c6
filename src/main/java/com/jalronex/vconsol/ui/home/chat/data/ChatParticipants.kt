/*
 * Gives an ArrayList of ChatParticipant its own class name, with no added members.
 */
package com.jalronex.vconsol.ui.home.chat.data

class ChatParticipants : ArrayList<ChatParticipant>()
