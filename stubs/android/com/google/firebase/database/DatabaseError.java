package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's DatabaseError; the in-memory database never fails. */
public class DatabaseError {
}
