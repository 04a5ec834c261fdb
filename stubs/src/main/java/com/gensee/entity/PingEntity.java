package com.gensee.entity;

/** Stand-in for Gensee's com.gensee.entity.PingEntity (a server node's ping result); the project only names the type. */
public class PingEntity {
}
